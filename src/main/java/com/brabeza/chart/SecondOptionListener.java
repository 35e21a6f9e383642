package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the second option's text in the icon label of the options.
 */
public class SecondOptionListener implements ActionListener {

    public SecondOptionListener(OptionsDialog dialog) {
    }

    public void actionPerformed(ActionEvent event) {
        // The label and the text are both read from the dialog's static state at each click.
        OptionsDialog.getIconLabel().setText(OptionsDialog.getSecondOptionText());
    }
}
