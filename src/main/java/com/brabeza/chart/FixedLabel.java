package com.brabeza.chart;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of a fixed size and font.
 */
@SuppressWarnings("serial")
public class FixedLabel extends JLabel {

    public FixedLabel(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        // Preferred, minimum and maximum sizes are equal, so layouts neither stretch nor shrink
        // it.
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }
}
