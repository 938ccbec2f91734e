/*
 * Renders text through FunConstants.ImageFromMultiText and uses Thumbnailator to rotate it into a
 * ten-frame GIF, each frame turned a further 36 degrees, then stores the bytes in
 * ImageViewer.gifData under the cell id. run validates and parses six arguments and returns an img
 * tag whose URL carries that id; width and height only size that tag and never reach the image
 * code. CreateText drives the encoder, and setFilter produces each frame from the unchanged source
 * image.
 */
package com.fr.plugin.cool.cartnoon;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.plugin.cool.cartnoon.utils.AnimatedGifEncoder;
import com.fr.plugin.cool.cartnoon.web.ImageViewer;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.script.AbstractFunction;
import com.fr.stable.Primitive;
import com.fr.stable.fun.Authorize;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.coobird.thumbnailator.Thumbnails;

@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.cool.cartnoon")
public class FRRotateText extends AbstractFunction {
    @Override
    @Focus(id = "com.fr.plugin.cool.cartnoon", text = "Plugin-Function_FRRotateText", source = Original.PLUGIN)
    public Object run(Object[] objects) {
        if (!FunConstants.Author()) {
            return FunConstants.AUTHOR_ERROR;
        }
        // Expected order: text, width, height, font size, delay in milliseconds, colour text.
        if (!FunConstants.CheckArgs(objects, 6)) {
            return Primitive.ERROR_VALUE;
        }
        String text = objects[0].toString();
        int width = Integer.parseInt(objects[1].toString());
        int height = Integer.parseInt(objects[2].toString());
        int size = Integer.parseInt(objects[3].toString());
        int delay = Integer.parseInt(objects[4].toString());
        Color color = FunConstants.TextToColor(objects[5].toString());
        //创建图片
        String id = FunConstants.GetCellId(this);
        String imgUrl = "/webroot/decision/url/img?id=" + id;
        // An IOException thrown while building the frames is printed, and the tag is still
        // returned.
        try {
            CreateText(id, text, size, delay, color);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "<img src=\"" + imgUrl + "\" width=\"" + width + "\" height=\"" + height + "\" />";
    }

    private void CreateText(String id, String text, int size, int delay, Color color) throws IOException {
        //创建gif动画
        AnimatedGifEncoder e = new AnimatedGifEncoder();
        //创建byte数组
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        e.start(bos);
        //设置动画间隔
        e.setDelay(delay);
        e.setRepeat(0);
        //获取要展示的文本图片
        BufferedImage img = FunConstants.ImageFromMultiText(text, size, color);
        //添加动画帧
        for (float i = 1f; i <= 10f; i += 1f) {
            e.addFrame(setFilter(img, 1, i * 36f));
        }
        //关闭流
        e.finish();
        //添加进资源map
        byte[] gifBytes = bos.toByteArray();
        // Stored under the same id that imgUrl carries.
        ImageViewer.gifData.put(id, gifBytes);
    }

    private BufferedImage setFilter(BufferedImage img, float scale, float rotate) throws IOException {
        // Scale 1 keeps the source size before rotating; Thumbnailator's rotate takes degrees.
        return Thumbnails.of(img).scale(scale).rotate(rotate).asBufferedImage();
    }
}
