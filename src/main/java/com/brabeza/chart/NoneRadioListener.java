package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the icon label of the options when no option is chosen.
 */
public class NoneRadioListener implements ActionListener {

    public NoneRadioListener(OptionsDialog dialog) {
    }

    public void actionPerformed(ActionEvent event) {
        // Empties the text but keeps the label and any icon it has.
        OptionsDialog.getIconLabel().setText("");
    }
}
