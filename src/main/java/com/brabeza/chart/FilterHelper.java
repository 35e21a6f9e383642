package com.brabeza.chart;

import java.util.LinkedList;

import com.brabeza.FilterRange;
import com.brabeza.Preferences;
import com.brabeza.Record;
import com.brabeza.spv.SPVFrame;

/**
 * Matches records against a filter toolbar's selections.
 */
public class FilterHelper {

    private final FilterToolBar toolBar;

    public FilterHelper(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * @return true when the record matches a range of every filtered column.
     */
    public boolean accepts(Record record) {
        Preferences preferences = SPVFrame.getPreferences();
        for (String selection : toolBar.getSelections()) {
            LinkedList<FilterRange> ranges = preferences.parseRanges(selection);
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
