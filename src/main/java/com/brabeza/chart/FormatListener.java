package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the date formats of the date order chosen in the options.
 */
public class FormatListener implements ActionListener {

    public FormatListener(OptionsDialog dialog) {
    }

    public void actionPerformed(ActionEvent event) {
        // Refreshes through OptionsDialog's static state, whichever dialog the listener was built
        // for.
        OptionsDialog.refreshDateList();
    }
}
