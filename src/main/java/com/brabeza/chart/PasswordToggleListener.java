package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the password field of the options as its check box is ticked.
 */
public class PasswordToggleListener implements ActionListener {

    public PasswordToggleListener(OptionsDialog dialog) {
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.refreshPasswordState();
    }
}
