/*
 * Validates and parses six formula arguments, hands the number, font size, frame delay, colour and
 * width to FunConstants.CreateCountUpAnimate under the cell id, and returns an img tag whose URL
 * query carries that same id. Height is used only in the tag.
 */
package com.fr.plugin.cool.cartnoon;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.script.AbstractFunction;
import com.fr.stable.Primitive;
import com.fr.stable.fun.Authorize;

import java.awt.Color;

@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.cool.cartnoon")
public class FRCountUp extends AbstractFunction {
    @Override
    @Focus(id = "com.fr.plugin.cool.cartnoon", text = "Plugin-Function_FRCountUp", source = Original.PLUGIN)
    public Object run(Object[] objects) {
        if (!FunConstants.Author()) {
            return FunConstants.AUTHOR_ERROR;
        }
        // Expected order: number, width, height, font size, delay in milliseconds, colour text; a
        // failed check yields ERROR_VALUE before any parsing.
        if (!FunConstants.CheckArgs(objects, 6)) {
            return Primitive.ERROR_VALUE;
        }
        // parseInt rejects decimals and values outside int range with a NumberFormatException,
        // which run does not catch.
        int number = Integer.parseInt(objects[0].toString());
        int width = Integer.parseInt(objects[1].toString());
        int height = Integer.parseInt(objects[2].toString());
        int size = Integer.parseInt(objects[3].toString());
        int delay = Integer.parseInt(objects[4].toString());
        Color color = FunConstants.TextToColor(objects[5].toString());
        //创建图片
        String id = FunConstants.GetCellId(this);
        String imgUrl = "/webroot/decision/url/img?id=" + id;
        //创建动画
        FunConstants.CreateCountUpAnimate(id, number, size, delay, color,width);
        return "<img src=\"" + imgUrl + "\" width=\"" + width + "\" height=\"" + height + "\" />";
    }
}
