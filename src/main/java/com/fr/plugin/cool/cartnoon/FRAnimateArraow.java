package com.fr.plugin.cool.cartnoon;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.plugin.cool.cartnoon.utils.AnimatedGifEncoder;
import com.fr.plugin.cool.cartnoon.utils.DrawValueLine;
import com.fr.plugin.cool.cartnoon.web.ImageViewer;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.script.AbstractFunction;
import com.fr.stable.Primitive;
import com.fr.stable.fun.Authorize;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Report function that draws a growing arrow as a GIF, stores it under this cell's id and returns
 * an img tag that points at it.
 */
@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.cool.cartnoon")
public class FRAnimateArraow extends AbstractFunction {
    @Override
    @Focus(id = "com.fr.plugin.cool.cartnoon", text = "Plugin-Function_FRAnimateArraow", source = Original.PLUGIN)
    public Object run(Object[] objects) {
        // Without authorization the caller gets the error text in place of the markup.
        if (!FunConstants.Author()) {
            return FunConstants.AUTHOR_ERROR;
        }
        if (!FunConstants.CheckArgs(objects, 4)) {
            return Primitive.ERROR_VALUE;
        }
        // The arguments are width, height, colour text and stroke width. Non-integer text such as
        // "300.5" throws NumberFormatException here, and it is not caught.
        int width = Integer.parseInt(objects[0].toString());
        int height = Integer.parseInt(objects[1].toString());
        Color color = FunConstants.TextToColor(objects[2].toString());
        int strokeWidth = Integer.parseInt(objects[3].toString());
        //创建图片
        String id = FunConstants.GetCellId(this);
        // The tag only resolves if gifData holds bytes under this same id.
        String imgUrl = "/webroot/decision/url/img?id=" + id;
        try {
            CreateAnimateArrow(id, width, height, color, strokeWidth);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "<img src=\"" + imgUrl + "\" width=\"" + width + "\" height=\"" + height + "\" />";
    }

    private void CreateAnimateArrow(String id, int w, int h, Color color, int strokeWidth) throws IOException {
        //创建gif动画
        AnimatedGifEncoder e = new AnimatedGifEncoder();
        //创建byte数组
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        e.start(bos);
        //创建透明色
        e.setTransparent(Color.WHITE);
        //设置动画间隔
        e.setDelay(100);
        // A repeat count of 0 loops the animation indefinitely.
        e.setRepeat(0);
        // Each frame lengthens the arrow by 10px, up to 80% of the width. For w=300, 2400/10=240,
        // 240/10=24 frames. Integer division gives 0 frames for any w below 13.
        int max = w * 8 / 10 / 10;
        //添加动画帧
        for (int i = 1; i <= max; i++)
            e.addFrame(drawArrow(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), i * 10, strokeWidth, strokeWidth * 2, color));
        //关闭流
        e.finish();
        //添加进资源map
        byte[] gifBytes = bos.toByteArray();
        // The id is new on each call, so earlier GIFs of the same cell stay until the map drops them.
        ImageViewer.gifData.put(id, gifBytes);
    }

    /**
     * Draws on the fresh image passed in, so frames never accumulate earlier strokes. For w=300,
     * h=200 the line starts at (30,20), and frame 3 ends at (60,20). The head is twice
     * the stroke width long.
     */
    private BufferedImage drawArrow(BufferedImage img, int px, float stroke, double headLength, Color color) {
        int x = img.getWidth() / 10;
        int y = img.getHeight() / 10;
        DrawValueLine arrow = new DrawValueLine(img, x, y, x + px, y, headLength);
        arrow.DrawLine(stroke, color);
        return img;
    }
}
