/*
 * Registers the plugin's six formula functions with the host and names the group they appear
 * under. getFunctionDefs pairs each formula name with a parameter description and the fully
 * qualified name of the class whose run method evaluates it. getGroupName supplies the group
 * title. Only getGroupName consults FunConstants.Author(), returning AUTHOR_ERROR in place of the
 * title when that check fails, so no call order between the two is required here.
 */
package com.fr.plugin.cool.cartnoon;

import com.fr.intelli.record.Focus;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.stable.fun.Authorize;
import com.fr.stable.fun.impl.AbstractFunctionDefContainer;
import com.fr.stable.script.FunctionDef;

@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.cool.cartnoon")
public class FRCartnoonFunctions extends AbstractFunctionDefContainer {
    /**
     * Builds a new array on every call; adding a function means adding a FunctionDef here and a
     * class extending AbstractFunction, as each listed class does.
     */
    @Override
    @Focus(id = "com.fr.plugin.cool.cartnoon", text = "字符动画函数")
    public FunctionDef[] getFunctionDefs() {
        // Each class name comes from a class literal, so renaming a class keeps the link, but the
        // first string is the name formulas must use, e.g. FRAnimateArraow(300,200,"ff0000",10)
        // reaches FRAnimateArraow.run with four arguments.
        return new FunctionDef[]{
                new FunctionDef("FRPrintText", "生成打字机动画效果。\n" +
                        "参数说明：\n" +
                        "参数1：字符型，打字的文本。\n" +
                        "参数2：整型，显示宽度。\n" +
                        "参数3：整型，显示高度。\n" +
                        "参数4：整型，文本字号。\n" +
                        "参数5：整型，动画刷新频率（毫秒）。\n" +
                        "示例：FRPrintText(\"123456790\",500,100,20,100,\"ffff00\")", FRPrintText.class.getName()),
                new FunctionDef("FRRollText", "生成浮动文本动画效果。\n" +
                        "参数说明：\n" +
                        "参数1：字符型，要浮动的文本。\n" +
                        "参数2：整型，文本字号。\n" +
                        "参数3：字符型，文本颜色。\n" +
                        "示例：FRRollText(\"2021\",25,\"ff0000\")", FRRollText.class.getName()),
                new FunctionDef("FRDissolveText", "生成溶解文本动画效果。\n" +
                        "参数说明：\n" +
                        "参数1：字符型，要溶解的文本。\n" +
                        "参数2：整型，文本宽度。\n" +
                        "参数3：整型，文本高度。\n" +
                        "参数4：整型，文本字号。\n" +
                        "参数5：整型，动画刷新频率（毫秒）。\n" +
                        "示例：FRDissolveText(\"88888888888\",180,50,25,300,\"ff0000\")", FRDissolveText.class.getName()),
                new FunctionDef("FRRotateText", "生成旋转文本动画效果。\n" +
                        "参数说明：\n" +
                        "参数1：字符型，要旋转的文本。\n" +
                        "参数2：整型，文本宽度。\n" +
                        "参数3：整型，文本高度。\n" +
                        "参数4：整型，文本字号。\n" +
                        "参数5：整型，动画刷新频率（毫秒）。\n" +
                        "示例：FRRotateText(\"你好，世界\",180,180,25,300,\"ff0000\")", FRRotateText.class.getName()),
                new FunctionDef("FRAnimateArraow", "生成箭头动画效果。\n" +
                        "参数说明：\n" +
                        "参数1：整型，页面占用宽度。\n" +
                        "参数2：整型，页面占用高度。\n" +
                        "参数3：文本，箭头颜色，如FF0000。\n" +
                        "参数4：整型，箭头粗细。\n" +
                        "示例：FRAnimateArraow(300,200,\"ff0000\",10)", FRAnimateArraow.class.getName()),
                new FunctionDef("FRCountUp", "生成数字计数动画效果。\n" +
                        "参数说明：\n" +
                        "参数1：整型，要计数的数字。\n" +
                        "参数2：整型，显示宽度。\n" +
                        "参数3：整型，显示高度。\n" +
                        "参数4：整型，文本字号。\n" +
                        "参数5：整型，动画刷新频率（毫秒）。\n" +
                        "示例：FRCountUp(\"123456790\",500,100,20,100,\"ffff00\")", FRCountUp.class.getName())
        };
    }

    @Override
    public String getGroupName() {
        // When authorization fails the group is titled AUTHOR_ERROR, while getFunctionDefs still
        // returns its full list.
        if (!FunConstants.Author()) {
            return FunConstants.AUTHOR_ERROR;
        }
        return "字符动画函数";
    }
}
