package com.brabeza.chart;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * A text field for a date; Enter in it acts as its owner's command.
 */
@SuppressWarnings("serial")
public class DateField extends JTextField {

    public DateField(ActionListener owner, String text) {
        super(text, 10);
        // Enter in the field calls the owner's actionPerformed.
        addActionListener(owner);
    }
}
