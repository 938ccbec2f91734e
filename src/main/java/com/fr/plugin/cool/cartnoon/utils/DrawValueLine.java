/*
 * Paints one straight arrow onto the caller's image. The constructor only stores the geometry.
 * Each DrawLine call works out the head from the endpoints and h, then draws the shaft and the
 * head in the given stroke width and colour.
 */
package com.fr.plugin.cool.cartnoon.utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;

/**
 * Draws an arrow on an image: a line from (x1,y1) that ends at (x2,y2) in a filled head of length h.
 */
public class DrawValueLine {
    private final BufferedImage img;
    private final int x1;
    private final int y1;
    private final int x2;
    private final int y2;
    private final double h;

    public DrawValueLine(BufferedImage img, int x1, int y1, int x2, int y2, double h) {
        this.img = img;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.h = h;
    }

    public void DrawLine(float stroke, Color color) {
        // Example from (0,0) to (10,0) with h=4: the angle is 0, so cos is 1 and sin is 0. The
        // base is then at (6,0) and the head's corners are (6,2) and (6,-2), so the head is h
        // wide. Equal endpoints give atan2(0,0)=0, so the head then points along +x.
        double angle = Math.atan2(y2 - y1, x2 - x1);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // 箭头底边中点，线段止于此处，箭头尖端在 (x2,y2)
        double baseX = x2 - h * cos;
        double baseY = y2 - h * sin;
        double half = h / 2;
        Path2D head = new Path2D.Double();
        head.moveTo(x2, y2);
        head.lineTo(baseX - half * sin, baseY + half * cos);
        head.lineTo(baseX + half * sin, baseY - half * cos);
        head.closePath();
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.setStroke(new BasicStroke(stroke, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        g.draw(new Line2D.Double(x1, y1, baseX, baseY));
        g.fill(head);
        g.dispose();
    }
}
