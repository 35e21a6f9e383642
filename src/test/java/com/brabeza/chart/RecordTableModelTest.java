/*
 * Takes the RecordTableModel behind the table of a fresh window over the sample document and
 * checks cell text by column index, hiding rows by toggling and checking, stepping the selection
 * past hidden rows, lookup by key, and inserting child records. setUp opens a new window before
 * each test, so toggles made in one test do not carry into the next. Row arguments are positions
 * among the shown rows, while the ids read back come from column 0.
 */
package com.brabeza.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import com.brabeza.Preferences;
import com.brabeza.Record;
import com.brabeza.SwingSupport;
import com.brabeza.spv.SPVFrame;

public class RecordTableModelTest {

    private RecordTableModel model;

    @Before
    public void setUp() throws Exception {
        SPVFrame frame = SwingSupport.window(SwingSupport.sample());
        // The cast holds only as long as the frame's table uses a RecordTableModel.
        model = (RecordTableModel) SwingSupport.find(frame.getContentPane(), JTable.class).getModel();
    }

    private String shownIds() {
        StringBuilder ids = new StringBuilder();
        for (int row = 0; row < model.getRowCount(); row++) {
            ids.append(ids.length() > 0 ? " " : "").append(model.getValueAt(row, 0));
        }
        return ids.toString();
    }

    @Test
    public void cellsShowChildrenParentsAndDurations() throws Exception {
        // Column 9 holds comma-joined ids such as 2,3,4, while column 12 holds objects that print
        // as a duration with a unit, or the string n/a.
        assertEquals("2,3,4", model.getValueAt(0, 9));
        assertEquals("", model.getValueAt(1, 9));
        assertEquals("2,3", model.getValueAt(3, 188));
        assertEquals("4 w", model.getValueAt(0, 12).toString());
        assertEquals("90 min", model.getValueAt(9, 12).toString());
        assertEquals("n/a", model.getValueAt(8, 12));
        assertEquals("2026-11-02", model.getValueAt(0, 2));
        assertEquals("Design", model.getValueAt(0, 182));

        // Record 1 lists 2 and 3, but only record 2 exists, and the cell shows just 2.
        SPVFrame frame = SwingSupport.window(SwingSupport.document("0\t9\n1\t2,3\n2\t\n"));
        RecordTableModel orphans = (RecordTableModel) SwingSupport.find(frame.getContentPane(), JTable.class).getModel();
        assertEquals("2", orphans.getValueAt(0, 9));
    }

    @Test
    public void collapsingAGroupHidesAllItsDescendants() {
        // Shown row 4 holds id 5; after the toggle id 5 is gone from the list.
        model.toggleRow(4);
        assertEquals("1 2 3 4 6 7 8 9 10 11 12 13", shownIds());
        // Toggling shown row 1, id 2, takes ids 2 to 4 away, so shown row 1 now holds id 6, as
        // getIdAt confirms.
        model.toggleRow(1);
        assertEquals("1 6 7 8 9 10 11 12 13", shownIds());
        assertTrue(model.isExpandable(0));
        assertFalse(model.isExpandable(1));
        assertEquals(Integer.valueOf(6), model.getIdAt(1));
        assertEquals(Integer.valueOf(13), model.getIdAt(8));
        // Positions shift after each toggle: row 1 is id 6 at this point, yet toggling it brings
        // ids 2 to 4 back.
        model.toggleRow(1);
        assertEquals("1 2 3 4 6 7 8 9 10 11 12 13", shownIds());
        // checkAll shows all 13 rows, id 5 included; uncheckAll hides ids 2 to 5; checking shown
        // row 1 brings back 2 to 4 but not 5.
        model.checkAll();
        assertEquals(13, model.getRowCount());
        model.uncheckAll();
        assertEquals("1 6 7 8 9 10 11 12 13", shownIds());
        model.setRowChecked(1, true);
        assertEquals("1 2 3 4 6 7 8 9 10 11 12 13", shownIds());
    }

    @Test
    public void nextAndPreviousSkipHiddenRows() {
        // With no selection set, selectPrevious lands on id 1.
        assertEquals(Integer.valueOf(1), model.selectPrevious().getId());
        model.toggleRow(1);
        model.getRowCount();
        model.setSelectedIndex(0);
        assertEquals(Integer.valueOf(6), model.selectNext().getId());
        assertEquals(Integer.valueOf(7), model.selectNext().getId());
        assertEquals(Integer.valueOf(6), model.selectPrevious().getId());
        assertEquals(Integer.valueOf(1), model.selectPrevious().getId());
        // At the first shown row, selectPrevious stays on id 1, and at the last row selectNext
        // stays on 13, even once 13 is unchecked.
        assertEquals(Integer.valueOf(1), model.selectPrevious().getId());
        model.setSelectedIndex(12);
        assertEquals(Integer.valueOf(13), model.selectNext().getId());
        model.setChecked(13, false);
        model.getRowCount();
        assertEquals(Integer.valueOf(13), model.selectNext().getId());
    }

    @Test
    public void findByKeyFindsTheRecordWithThatKey() {
        assertEquals(Integer.valueOf(5), model.findByKey("web-form").getId());
        // An unknown key gives null, not an exception.
        assertNull(model.findByKey("missing"));
    }

    @Test
    public void insertAfterPutsNewChildrenAfterTheirParent() throws Exception {
        // Header columns 0, 8 and 9; record 6 lists 20 and 21, and record 21 carries 3 in column
        // 8, which is why getMaxLevel reads 3 after the insert.
        Preferences children = SwingSupport.document("0\t8\t9\n6\t0\t20,21\n20\t1\t\n21\t3\t\n");
        Record parent = model.getRow(5);
        // The parent's column 9 is copied from the new document before the children are inserted
        // after it.
        parent.set(9, children.getRecord(6).get(9));
        model.insertAfter(parent, children.getRecord(6).getChildren());
        assertEquals("1 2 3 4 5 6 20 21 7 8 9 10 11 12 13", shownIds());
        assertEquals(3, model.getMaxLevel());
        // Toggling shown row 6, id 6, hides the two inserted children.
        model.toggleRow(6);
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 13", shownIds());
    }
}
