package com.brabeza.chart;

import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

/**
 * The password field of the options; Enter in it acts as the dialog's command.
 */
@SuppressWarnings("serial")
public class SecretField extends JPasswordField {

    public SecretField(ActionListener owner, String text) {
        super(text);
        // Pressing Enter in the field fires owner, with the field as the event's source.
        addActionListener(owner);
    }
}
