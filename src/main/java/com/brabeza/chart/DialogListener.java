/*
 * Adds itself to a value picker dialog as that dialog is built, and when the window starts closing
 * it sets the dialog's shared static result to 2.
 */
package com.brabeza.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the value picker's window cancels it.
 */
public class DialogListener extends WindowAdapter {

    public DialogListener(ValuePickerDialog dialog) {
        dialog.addWindowListener(this);
    }

    @Override
    public void windowClosing(WindowEvent event) {
        ValuePickerDialog.result = 2;
    }
}
