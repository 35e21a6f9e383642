/*
 * Opens a window over the sample or a small typed document and picks entries in the tool bar's
 * level and resource boxes through SwingSupport.run, so each choice runs on the event thread. It
 * then reads column 0 of the table back as space-separated ids to see which records stay shown.
 * Each open call replaces the table and toolBar fields, so later assertions look at the newest
 * window.
 */
package com.brabeza.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import com.brabeza.Preferences;
import com.brabeza.SwingSupport;
import com.brabeza.spv.AppContext;
import com.brabeza.spv.SPVFrame;

public class FilterToolBarTest {

    private JTable table;
    private FilterToolBar toolBar;

    private void open(Preferences document) throws Exception {
        SPVFrame frame = SwingSupport.window(document);
        table = SwingSupport.find(frame.getContentPane(), JTable.class);
        toolBar = SwingSupport.find(frame.getContentPane(), FilterToolBar.class);
    }

    /**
     * Returns the texts of the message dialogs the choice opened, one a line, or an empty string
     * when none opened.
     */
    private String choose(JComboBox box, int index) throws Exception {
        return SwingSupport.run(() -> box.setSelectedIndex(index));
    }

    /**
     * Joins column 0 of each visible row with single spaces; a table with no rows gives an empty
     * string.
     */
    private String shownIds() {
        StringBuilder ids = new StringBuilder();
        for (int row = 0; row < table.getRowCount(); row++) {
            ids.append(ids.length() > 0 ? " " : "").append(table.getValueAt(row, 0));
        }
        return ids.toString();
    }

    @Test
    public void choosingLevelAndResourceHidesTheRecordsThatDoNotMatch() throws Exception {
        open(SwingSupport.sample());
        assertEquals(4, toolBar.getLevelBox().getItemCount());
        choose(toolBar.getLevelBox(), 2);
        assertEquals("2 3 4", shownIds());
        choose(toolBar.getLevelBox(), 3);
        assertEquals("5", shownIds());
        // Index 0 of the level box is the entry that brings every row back: all 13 records show
        // again.
        choose(toolBar.getLevelBox(), 0);
        assertEquals(13, table.getRowCount());

        JComboBox resources = toolBar.getResourceBox();
        assertEquals("Design", resources.getItemAt(1));
        assertEquals("Sales", resources.getItemAt(7));
        // Entries from index 8 on keep a leading space, and the test expects it as it stands.
        assertEquals(" Anna", resources.getItemAt(8));
        choose(resources, 3);
        assertEquals("9 13", shownIds());
        // The two filters combine: resource 3 alone leaves records 9 and 13, and adding level 2 on
        // top of it leaves none.
        choose(toolBar.getLevelBox(), 2);
        assertEquals("", shownIds());
        choose(toolBar.getLevelBox(), 0);
        choose(resources, 11);
        assertEquals("6 7 12", shownIds());
        choose(resources, 0);
        assertEquals(13, table.getRowCount());
    }

    @Test
    public void aToolBarForEditingIsShownToo() throws Exception {
        open(SwingSupport.sample());
        assertTrue(toolBar.isVisible());
        // The tool bar stays visible even when built from an empty string, null and false.
        assertTrue(new FilterToolBar("", null, false).isVisible());
    }

    @Test
    public void aRestrictedDocumentOrSyncOffLeavesTheTableAsItIs() throws Exception {
        // The document's first line sets a restricted flag; choosing level 2 still shows records 1
        // and 2 and opens at least one message dialog.
        open(SwingSupport.document("#restricted=true\n0\t8\n1\t0\n2\t1\n"));
        String messages = choose(toolBar.getLevelBox(), 2);
        assertEquals("1 2", shownIds());
        assertTrue(messages.length() > 0);

        open(SwingSupport.sample());
        // The sync setting is switched off, and it is reset in the finally block so later tests
        // see its default.
        AppContext.syncSetting().setValue(false);
        try {
            choose(toolBar.getLevelBox(), 2);
            assertEquals(13, table.getRowCount());
        } finally {
            AppContext.syncSetting().reset();
        }
    }
}
