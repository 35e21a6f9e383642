package com.brabeza.chart;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.FilterRange;
import com.brabeza.Preferences;
import com.brabeza.Record;
import com.brabeza.spv.SPVFrame;

/**
 * Applies a filter toolbar's selections to the records of a table model.
 */
public class FilterHelper {

    private final FilterToolBar toolBar;

    public FilterHelper(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Hides in the model the records that do not match a range of every filtered column, and shows the others.
     */
    public void applyTo(RecordTableModel model) {
        Preferences preferences = SPVFrame.getPreferences();
        List<LinkedList<FilterRange>> columns = new ArrayList<LinkedList<FilterRange>>();
        for (String selection : toolBar.getSelections()) {
            // One list of ranges per selection, in selection order; an empty list leaves that
            // column unfiltered.
            columns.add(preferences.parseRanges(selection));
        }
        // Every row up to the total count is checked, not only the shown ones, so hidden records
        // can be shown again.
        for (int i = 0; i < model.getTotalCount(); i++) {
            Record record = model.getRow(i);
            model.setChecked(record.getId(), accepts(record, columns));
        }
    }

    private static boolean accepts(Record record, List<LinkedList<FilterRange>> columns) {
        for (LinkedList<FilterRange> ranges : columns) {
            // Ranges within a column are ORed and columns are ANDed; an empty column accepts
            // everything.
            boolean matched = ranges.isEmpty();
            for (FilterRange range : ranges) {
                matched = matched || range.matches(record);
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }
}
