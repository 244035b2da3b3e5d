/*
 * Draws a text-field border whose outline is a rectangle with fully rounded ends and paints the
 * corners outside that outline transparent. The insets are fixed at 2, 8, 2 and 5 for every
 * component. The line colour starts black and can be changed with setColor. getBorderShape is
 * public so that ComponentFilterField can fill its background to the same outline.
 */
package com.eviware.soapui.ui.readydialog.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

public class RoundedCornerBorder extends AbstractBorder {
    /**
     * Fully transparent: all colour bits are zero and hasAlpha is true, so alpha is zero too.
     */
    private final static Color transparentColor = new Color(0, true);
    private final static Insets borderInsets = new Insets(2, 8, 2, 5);

    private Color color = new Color(0);

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int borderX, int borderY, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Width and height shrink by one so that the one-pixel outline stays inside the
        // component's bounds.
        Shape round = getBorderShape(borderX, borderY, width - 1, height - 1);
        // fill all space around to transparent
        g2.setPaint(transparentColor);
        // The full rectangle minus the rounded shape leaves only the four corner areas, and those
        // are painted transparent.
        Area area = new java.awt.geom.Area(new Rectangle2D.Double(borderX, borderY, width, height));
        area.subtract(new java.awt.geom.Area(round));
        g2.fill(area);

        g2.setPaint(color);
        g2.draw(round);
        g2.dispose();
    }

    public Shape getBorderShape(int x, int y, int w, int h) {
        // The arc diameter equals the height, so both ends are half circles; a height of 24 gives
        // 24×24 arcs with a radius of 12.
        int r = h;
        return new RoundRectangle2D.Double(x, y, w, h, r, r);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return borderInsets;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Writes the values into the caller's Insets instead of handing out the shared static
        // instance.
        insets.set(borderInsets.top, borderInsets.left,
                borderInsets.bottom, borderInsets.right);
        return insets;
    }
}
