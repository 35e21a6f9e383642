/*
 * Selects the first sample record in a window's table, switches the TransactionPanel to its first
 * radio mode and confirms. Each test then types a date and an amount, confirms again, and checks
 * the message-dialog text and which fields the panel still holds. Every click goes through
 * SwingSupport.run, which closes each message dialog and returns its text.
 */
package com.brabeza.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import com.brabeza.SwingSupport;
import com.brabeza.spv.SPVFrame;

public class TransactionPanelTest {

    private TransactionPanel panel;

    /** Selects the first record, then takes the selection view's first mode. */
    @Before
    public void setUp() throws Exception {
        SPVFrame frame = SwingSupport.window(SwingSupport.sample());
        JTable table = SwingSupport.find(frame.getContentPane(), JTable.class);
        panel = SwingSupport.find(frame.getContentPane(), TransactionPanel.class);
        SwingSupport.run(() -> {
            table.setRowSelectionInterval(0, 0);
            SwingSupport.find(panel, JRadioButton.class).doClick();
        });
        confirm();
    }

    private String confirm() throws Exception {
        // The confirming button is taken to be the last JButton under the panel, in layout order.
        List<JButton> buttons = SwingSupport.findAll(panel, JButton.class);
        return SwingSupport.run(() -> buttons.get(buttons.size() - 1).doClick());
    }

    /** Fills in the first mode's date and amount, and confirms. */
    private String enter(String date, String amount) throws Exception {
        SwingSupport.run(() -> {
            SwingSupport.findAll(panel, DateField.class).get(0).setText(date);
            SwingSupport.findAll(panel, NumberField.class).get(0).setText(amount);
            SwingSupport.find(panel, JRadioButton.class).doClick();
        });
        return confirm();
    }

    @Test
    public void anEntryWithinTheRecordsPeriodIsAccepted() throws Exception {
        // A date inside the record's period with amount 5 gives one message, and afterwards the
        // panel holds no DateField.
        String message = enter("2026-11-03", "5");
        assertEquals(" 2026-11-03 5 min\n", message);
        assertTrue(SwingSupport.findAll(panel, DateField.class).isEmpty());
    }

    @Test
    public void anEntryOutsideTheRecordsPeriodIsRefused() throws Exception {
        String message = enter("2026-12-15", "5");
        assertEquals("2026-12-15 is outside the period of Website relaunch: 2026-11-02 to 2026-11-27\n", message);
        assertEquals("2026-12-15", SwingSupport.find(panel, DateField.class).getText());
    }

    @Test
    public void anEntryWithoutAmountOrWithABadDateKeepsTheInput() throws Exception {
        // An empty amount opens no dialog and keeps the date text; an unparsable date likewise
        // keeps the amount text.
        assertEquals("", enter("2026-11-03", ""));
        assertEquals("2026-11-03", SwingSupport.find(panel, DateField.class).getText());
        assertEquals("", enter("3rd November", "5"));
        assertEquals("5", SwingSupport.find(panel, NumberField.class).getText());
    }
}
