/*
 * Prompts for one date with an input dialog whose message is the current date pattern. It keeps
 * the outcome in static fields that callers read after show returns: result 1 with the parsed
 * date, otherwise 2.
 */
package com.brabeza.chart;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JOptionPane;

import com.brabeza.spv.Logger;

/**
 * Asks for one date.
 */
public class DatePicker {

    private static int result = 2;
    private static Date date = null;

    /**
     * Shows the modal dialog; the result is 1 when a good date was entered.
     */
    public static void show(Frame frame, DateUnit unit) {
        String text = JOptionPane.showInputDialog(frame, DateFormats.getDateFormat().toPattern());
        // Reset before parsing, so a cancel or an unparsable text gives 2 even after an earlier
        // success, while date keeps its earlier value.
        result = 2;
        if (text != null) {
            try {
                date = DateFormats.getDateFormat().parse(text);
                result = 1;
            } catch (ParseException e) {
                Logger.warning(e.getMessage());
            }
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getDate() {
        return date;
    }
}
