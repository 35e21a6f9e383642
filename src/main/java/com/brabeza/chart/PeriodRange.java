/*
 * Asks for a period with one confirm dialog holding the date pattern as a label and two text
 * fields. It leaves the outcome in static fields that callers read after show returns: result 1
 * with both parsed dates, otherwise 2.
 */
package com.brabeza.chart;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.brabeza.spv.Logger;

/**
 * Asks for the first and last day of a period.
 */
public class PeriodRange {

    private static int result = 2;
    private static Date startDate = null;
    private static Date endDate = null;

    /**
     * Shows the modal dialog; the result is 1 when two good dates were entered.
     */
    public static void show(Frame frame) {
        JTextField start = new JTextField(10);
        JTextField end = new JTextField(10);
        JPanel panel = new JPanel();
        panel.add(new JLabel(DateFormats.getDateFormat().toPattern()));
        panel.add(start);
        panel.add(end);
        // Reset first, so a cancel, a close or a bad text yields 2. Dates from an earlier call are
        // not cleared, and if only the end fails to parse, startDate already holds the new start.
        result = 2;
        if (JOptionPane.showConfirmDialog(frame, panel, null, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            try {
                startDate = DateFormats.getDateFormat().parse(start.getText());
                endDate = DateFormats.getDateFormat().parse(end.getText());
                result = 1;
            } catch (ParseException e) {
                Logger.warning(e.getMessage());
            }
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getStartDate() {
        return startDate;
    }

    public static Date getEndDate() {
        return endDate;
    }
}
