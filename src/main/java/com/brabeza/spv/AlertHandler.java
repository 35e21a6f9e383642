package com.brabeza.spv;

import javax.swing.JOptionPane;

/**
 * Shows the licence alert with the given id.
 */
public class AlertHandler {

    /**
     * @return false: no alert lets the program go on.
     */
    public static boolean show(int id) {
        Logger.error("Licence check failed (" + id + ")");
        // The modal message blocks until it is closed, and the result is always false.
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, "The licence check failed (" + id + ").", null,
                JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
