package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the fourth option's text in the icon label of the options.
 */
public class FourthOptionListener implements ActionListener {

    public FourthOptionListener(OptionsDialog dialog) {
    }

    public void actionPerformed(ActionEvent event) {
        // Replaces the icon label's text each time the fourth option fires.
        OptionsDialog.getIconLabel().setText(OptionsDialog.getFourthOptionText());
    }
}
