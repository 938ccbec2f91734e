/*
 * Builds a ten-frame GIF in which a text image is passed through the jhlabs DissolveFilter with
 * rising density and softness, stores the bytes in ImageViewer.gifData under the cell id, and
 * returns an img tag whose URL carries the same id. run validates and parses six arguments, and
 * CreateDissolveText drives the encoder from start to finish. setFilter renders each frame into a
 * fresh image, so the source text image is reused unchanged for every frame.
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
import com.jhlabs.image.DissolveFilter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.cool.cartnoon")
public class FRDissolveText extends AbstractFunction {
    @Override
    @Focus(id = "com.fr.plugin.cool.cartnoon", text = "Plugin-Function_FRDissolveText", source = Original.PLUGIN)
    public Object run(Object[] objects) {
        if (!FunConstants.Author()) {
            return FunConstants.AUTHOR_ERROR;
        }
        // Expected order: text, width, height, font size, frame delay in milliseconds, colour
        // text.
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
        //创建动画
        CreateDissolveText(id, text, size, delay, color,width);
        return "<img src=\"" + imgUrl + "\" width=\"" + width + "\" height=\"" + height + "\" />";
    }

    private void CreateDissolveText(String id, String text, int size, int delay, Color color,int width) {
        //创建gif动画
        AnimatedGifEncoder e = new AnimatedGifEncoder();
        //创建byte数组
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The encoder writes into bos from here on, and the bytes are read only after finish, so
        // the stored array holds what finish wrote.
        e.start(bos);
        //设置动画间隔
        e.setDelay(delay);
        e.setRepeat(0);
        //获取要展示的文本图片
        BufferedImage img = FunConstants.ImageFromText(text, size, color,width);
        //添加动画帧
        for (float i = 0f; i <= 9f; i += 1f) {
            // Density and softness both step 0.0, 0.1, up to 0.9; the first frame uses 0 for both.
            float di = i / 10f;
            e.addFrame(setFilter(img, di, di));
        }
        //关闭流
        e.finish();
        //添加进资源map
        byte[] gifBytes = bos.toByteArray();
        // The id is new on each call, so earlier GIFs of the same cell stay until the map drops them.
        ImageViewer.gifData.put(id, gifBytes);
    }

    /**
     * Writes into a new TYPE_4BYTE_ABGR image of the source's size, leaving img untouched for the
     * next frame.
     */
    private BufferedImage setFilter(BufferedImage img, float density, float softness) {
        //创建一个新的BufferedImage
        BufferedImage newImage = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);
        //设置滤镜
        DissolveFilter filter = new DissolveFilter();
        filter.setDensity(density);
        filter.setSoftness(softness);
        filter.filter(img, newImage);
        return newImage;
    }
}
