/*
 * Returns HTML rather than an image: a div of class text that carries the font size and colour as
 * CSS custom properties and holds one div per character of the input. Each character div repeats
 * its character thirteen times through nested divs. Every piece of user text, the colour included,
 * passes through escapeHtml before it is spliced into the markup. Nothing is stored on the server
 * and no id is involved.
 */
package com.fr.plugin.cool.cartnoon;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.script.AbstractFunction;
import com.fr.stable.Primitive;
import com.fr.stable.fun.Authorize;

@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.cool.cartnoon")
public class FRRollText extends AbstractFunction {
    @Override
    @Focus(id = "com.fr.plugin.cool.cartnoon", text = "Plugin-Function_FRRollText", source = Original.PLUGIN)
    public Object run(Object[] objects) {
        if (!FunConstants.Author()) {
            return FunConstants.AUTHOR_ERROR;
        }
        // Three arguments: text, font size in vmin units, and colour as hex text without the
        // leading #, which CreateDiv adds.
        if (!FunConstants.CheckArgs(objects, 3)) {
            return Primitive.ERROR_VALUE;
        }
        String text = objects[0].toString();
        // A non-integer size makes parseInt throw NumberFormatException, which run does not catch.
        int fsize = Integer.parseInt(objects[1].toString());
        String color = objects[2].toString();
        return CreateDiv(text, fsize, color);
    }

    /**
     * For "2021" the result holds four character divs, each with the digit once directly and
     * twelve more times in child divs; empty text yields only the opening and closing tags.
     */
    private String CreateDiv(String text, int fsize, String color) {
        //开头
        String start = "<div class=\"text\" style=\"--fsize:" + fsize + "vmin;--fcolor:#" + escapeHtml(color) + "\";>";
        //结尾
        String end = "</div>";
        //文本数量
        int charNum = text.length();
        //文本字符
        String textDivs = "";
        //添加文字
        for (int i = 0; i < charNum; i++) {
            //文本
            String ch = escapeHtml(text.charAt(i) + "");
            String item = "";
            //复制
            for (int j = 0; j < 12; j++) {
                item += "<div>" + ch + "</div>";
            }
            textDivs += "<div>" + ch + item + "</div>";
        }
        return start + textDivs + end;
    }

    /**
     * Replaces the five characters & < > " ' with entities and copies every other character, so
     * "a<b" becomes "a&lt;b" and a quote in the colour cannot end the style attribute.
     */
    private static String escapeHtml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
