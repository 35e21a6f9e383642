/*
 * Opens a window over the sample document and checks that its table shows the 13 records from
 * first to last title, that the tool bar, chart and entry panel are among its parts, and that the
 * frame's display name matches the name given to the document.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.JTable;

import org.junit.Test;

import com.brabeza.SwingSupport;
import com.brabeza.chart.FilterToolBar;
import com.brabeza.chart.GraphPanel;
import com.brabeza.chart.TransactionPanel;

public class SPVFrameTest {

    @Test
    public void windowShowsTheSampleRecordsWithToolbarChartAndEntryPanel() throws Exception {
        SPVFrame frame = SwingSupport.window(SwingSupport.sample());
        JTable table = SwingSupport.find(frame.getContentPane(), JTable.class);
        assertEquals(13, table.getRowCount());
        assertEquals("Website relaunch", table.getValueAt(0, 1));
        assertEquals("Invoice run", table.getValueAt(12, 1));
        assertNotNull(SwingSupport.find(frame.getContentPane(), FilterToolBar.class));
        assertNotNull(SwingSupport.find(frame.getContentPane(), GraphPanel.class));
        assertNotNull(SwingSupport.find(frame.getContentPane(), TransactionPanel.class));
        // The static getInstance returns the frame just opened, whose display name is the name
        // passed to Preferences in SwingSupport.sample.
        assertEquals("sample.tsv", SPVFrame.getInstance().getDisplayName());
        frame.dispose();
    }
}
