/*
 * Records lines, rectangles, filled rectangles and strings as shapes in a list, each only when its
 * enabled argument is true, and replays them in order onto a Graphics2D. Every shape starts black,
 * and setColor recolours whichever shape was recorded last, so it must follow the draw call it
 * belongs to.
 */
package com.brabeza.chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * The chart's drawing list: shapes are recorded, each then given its colour by the next setColor, and replayed
 * by paint. Its static switches are left off; nothing sets them.
 */
public class DebugFlags {

    public static boolean flag = false;
    public static boolean debug = false;

    /**
     * One recorded call. Type is 'l', 'r', 'f' or 's', and for rectangles x2 and y2 hold width and
     * height, not a second corner.
     */
    private static class Shape {
        final char type;
        final String text;
        final float x1;
        final float y1;
        final float x2;
        final float y2;
        Color color = Color.BLACK;

        Shape(char type, String text, float x1, float y1, float x2, float y2) {
            this.type = type;
            this.text = text;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    private final ArrayList<Shape> shapes = new ArrayList<Shape>();

    public void clear() {
        shapes.clear();
    }

    /** Gives the last shape recorded its colour. */
    public void setColor(boolean enabled, Color color) {
        // Does nothing when disabled or when the list is empty, so a colour given before any shape
        // is lost.
        if (enabled && !shapes.isEmpty()) {
            shapes.get(shapes.size() - 1).color = color;
        }
    }

    public void drawLine(boolean enabled, float x1, float y1, float x2, float y2) {
        record(enabled, new Shape('l', null, x1, y1, x2, y2));
    }

    public void drawRect(boolean enabled, float x, float y, float width, float height) {
        record(enabled, new Shape('r', null, x, y, width, height));
    }

    public void fillRect(boolean enabled, float x, float y, float width, float height) {
        record(enabled, new Shape('f', null, x, y, width, height));
    }

    public void drawString(boolean enabled, String text, float x, float y) {
        // Strings use only x1 and y1 as the start of the baseline, and the zeros fill the unused
        // slots.
        record(enabled, new Shape('s', text, x, y, 0, 0));
    }

    private void record(boolean enabled, Shape shape) {
        if (enabled) {
            shapes.add(shape);
        }
    }

    /**
     * The integer calls round each float, so 2.5 becomes 3 and 2.4 becomes 2, while strings keep
     * float coordinates.
     */
    public void paint(Graphics2D g) {
        for (Shape shape : shapes) {
            g.setColor(shape.color);
            switch (shape.type) {
                case 'l':
                    g.drawLine(Math.round(shape.x1), Math.round(shape.y1), Math.round(shape.x2), Math.round(shape.y2));
                    break;
                case 'r':
                    g.drawRect(Math.round(shape.x1), Math.round(shape.y1), Math.round(shape.x2), Math.round(shape.y2));
                    break;
                case 'f':
                    g.fillRect(Math.round(shape.x1), Math.round(shape.y1), Math.round(shape.x2), Math.round(shape.y2));
                    break;
                // Any type other than the three above draws text, and only 's' shapes carry text.
                default:
                    g.drawString(shape.text, shape.x1, shape.y1);
            }
        }
    }
}
