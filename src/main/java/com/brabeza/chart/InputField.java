package com.brabeza.chart;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * A text field of the options; Enter in it acts as the dialog's command.
 */
@SuppressWarnings("serial")
public class InputField extends JTextField {

    public InputField(ActionListener owner, String text) {
        super(text);
        // Enter in the field calls the owner's actionPerformed.
        addActionListener(owner);
    }
}
