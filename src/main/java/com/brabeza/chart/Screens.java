package com.brabeza.chart;

import java.awt.Frame;

/**
 * Opens the options at one of their pages.
 */
public class Screens {

    /**
     * Returns whatever the options dialog reports for that page.
     */
    public static boolean open(Frame frame, int page) {
        return OptionsDialog.showDialogPage(frame, page);
    }
}
