/*
 * Helpers for the plugin's report functions: a licence check, an argument count check, parsing a
 * six-digit hex colour, and drawing text onto transparent images. Each Create method renders one
 * frame per animation step with ImageFromText, encodes the frames as a looping GIF in memory, and
 * puts the bytes into the shared ImageViewer.gifData map under the given id. The /image handler
 * serves the GIF from that map. GetCellId builds such an id from the calculator's current cell
 * plus a random UUID.
 */
package com.fr.plugin.cool.cartnoon;

import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.context.PluginContexts;
import com.fr.plugin.cool.cartnoon.utils.AnimatedGifEncoder;
import com.fr.plugin.cool.cartnoon.web.ImageViewer;
import com.fr.script.AbstractFunction;
import com.fr.stable.ColumnRow;
import com.fr.stable.fun.Authorize;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

import sun.font.FontDesignMetrics;

@Authorize(callSignKey = "com.fr.plugin.cool.cartnoon")
public class FunConstants {

    static final String PLUGIN_ID = "com.fr.plugin.cool.cartnoon";

    /**
     * Delegates to whether the current plugin context reports itself available.
     */
    static boolean Author() {
        // 校验插件的各个授权信息
        return PluginContexts.currentContext().isAvailable();
    }

    /**
     * Looked up once, when the class is initialised.
     */
    static final String AUTHOR_ERROR = InterProviderFactory.getProvider().getLocText("Plugin.Function.CartNoon_AUTHOR_ERROR");

    /**
     * True only when the argument count equals num exactly; args itself must not be null.
     */
    static boolean CheckArgs(final Object[] args, int num) {
        return args.length == num;
    }

    /**
     * Example: "FF8000" splits into FF, 80 and 00, giving (255, 128, 0). Any length other than six
     * returns black. A pair such as "-1" parses negative and also leaves black, and non-hex
     * characters make parseInt throw NumberFormatException.
     */
    static Color TextToColor(String str) {
        Color color = Color.BLACK;
        if (str.length() != 6) {
            return color;
        }
        int redInt = Integer.parseInt(str.substring(0, 2), 16);
        int greenInt = Integer.parseInt(str.substring(2, 4), 16);
        int blueInt = Integer.parseInt(str.substring(4, 6), 16);
        if (redInt <= 255 && redInt >= 0) {
            if (greenInt <= 255 && greenInt >= 0) {
                if (blueInt <= 255 && blueInt >= 0) {
                    color = new Color(redInt, greenInt, blueInt);
                }
            }
        }
        return color;

    }

    /**
     * Single-line frame: its width is imageWidth and its height is the font's line height. Text
     * wider than imageWidth is clipped, and the ABGR image starts fully transparent.
     */
    static final BufferedImage ImageFromText(String text, int fontSize, Color color, int imageWidth) {
        Font font = new Font("黑体", Font.BOLD, fontSize);
        FontMetrics fontMetrics =FontDesignMetrics.getMetrics(font);
        int ascent = fontMetrics.getAscent();
        int textWidth = fontMetrics.stringWidth(text);
        int textHeight = fontMetrics.getHeight();
        BufferedImage image = new BufferedImage(imageWidth, textHeight, BufferedImage.TYPE_4BYTE_ABGR);

        Graphics2D g=image.createGraphics();
        FineLoggerFactory.getLogger().info("textWidth,textHeightY:{},{}",textWidth,textHeight);
        font=font.deriveFont(new AffineTransform());
        g.setFont(font);
        g.setColor(color);
        // Drawing at the ascent as the baseline keeps the tallest glyphs inside the top edge.
        g.drawString(text, 0, ascent);
        g.dispose();
        return image;
    }

    /**
     * Draws the text on a square canvas whose side is the text width. Empty text gives side zero,
     * which BufferedImage rejects with IllegalArgumentException.
     */
    static final BufferedImage ImageFromMultiText(String text, int fontSize, Color color) {
        Font font = new Font("黑体", Font.BOLD, fontSize);
        FontMetrics fontMetrics =FontDesignMetrics.getMetrics(font);
        int textWidth = fontMetrics.stringWidth(text);
        int textHeight = fontMetrics.getHeight();
        // 正方形画布中让文字基线垂直居中
        int baseline = fontMetrics.getAscent()+(textWidth-textHeight)/2;
        BufferedImage image = new BufferedImage(textWidth, textWidth, BufferedImage.TYPE_4BYTE_ABGR);

        Graphics2D g=image.createGraphics();
        FineLoggerFactory.getLogger().info("textWidth,textHeightY:{},{}",textWidth,textHeight);
        font=font.deriveFont(new AffineTransform());
        g.setFont(font);
        g.setColor(color);
        g.drawString(text, 0, baseline);
        g.dispose();
        return image;
    }


    /**
     * Frame i shows the first i characters, so "abc" yields four frames: empty, "a", "ab" and
     * "abc". Any earlier GIF stored under gifId is replaced.
     */
    static final void CreatePrintAnimate(String gifId, String text, int fontSize, int showTime, Color color, int imageWidth) {
        int textLength = text.length();
        AnimatedGifEncoder animatedGifEncoder = new AnimatedGifEncoder();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        animatedGifEncoder.start(out);
        animatedGifEncoder.setDelay(showTime);   //动画间隔
        animatedGifEncoder.setRepeat(0);    //无限循环
        for (int i = 0; i <= textLength; i++) {
            animatedGifEncoder.addFrame(ImageFromText(text.substring(0, i), fontSize, color, imageWidth));
        }
        animatedGifEncoder.finish();
        byte[] bytes = out.toByteArray();
        ImageViewer.gifData.put(gifId, bytes);
    }

    static final void CreateCountUpAnimate(String gifId, int maxNumber, int fontSize, int showTime, Color color, int imageWidth) {
        // Ten steps give eleven frames, i from 0 to 10 inclusive.
        int frameNumber = 10;
        // Frame i shows i tenths of maxNumber, so the last frame shows maxNumber itself.
        AnimatedGifEncoder animatedGifEncoder = new AnimatedGifEncoder();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        animatedGifEncoder.start(out);
        animatedGifEncoder.setDelay(showTime);   //动画间隔
        animatedGifEncoder.setRepeat(0);    //无限循环
        for (int i = 0; i <= frameNumber; i++) {
            // The long cast keeps maxNumber * i from overflowing int. Integer division truncates,
            // so maxNumber 7 gives 0, 0, 1, 2, 2, 3, 4, 4, 5, 6, 7.
            animatedGifEncoder.addFrame(ImageFromText(String.valueOf((long) maxNumber * i / frameNumber), fontSize, color, imageWidth));
        }
        animatedGifEncoder.finish();
        byte[] bytes = out.toByteArray();
        ImageViewer.gifData.put(gifId, bytes);
    }

    static String GetCellId(AbstractFunction fun) {
        ColumnRow currentColumnRow = fun.getCalculator().getCurrentColumnRow();
        int row = currentColumnRow.getRow();
        // 列序号转为字母（0 -> 'A'）
        String column = String.valueOf((char) (currentColumnRow.getColumn() + 'A'));
        // The row is appended exactly as returned, with no offset. The random suffix keeps the GIFs
        // of the same cell in different reports or sessions apart.
        return column + row + "-" + UUID.randomUUID();
    }

}
