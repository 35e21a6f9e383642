package com.brabeza.chart;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.FilterRange;
import com.brabeza.Operator;
import com.brabeza.Status;

/**
 * Filters the records by the status chosen in the toolbar's status box (column 25); the first item takes any,
 * and lifting a filter needs no permission.
 */
@SuppressWarnings("serial")
public class StatusAction extends AbstractAction {

    /** The statuses in the order the box lists them after its first item. */
    private static final Status[] boxOrder = {Status.PENDING, Status.FAILED, Status.CLOSED, Status.OPEN,
            Status.OTHER, Status.SKIPPED, Status.DONE};

    private final FilterToolBar toolBar;

    public StatusAction(FilterToolBar toolBar, String anyLabel) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        int index = FilterToolBar.getStatusBoxOf(toolBar).getSelectedIndex();
        // Nothing happens while the toolbar is notifying. A real status is also dropped when
        // checkPermission is true, but checkPermission is only asked for index > 0, so the first
        // item always clears.
        if (FilterToolBar.isNotifying(toolBar) || index > 0 && FilterToolBar.checkPermission(toolBar)) {
            return;
        }
        // Item i maps to boxOrder[i - 1]. For example, item 2 filters column 25 for FAILED. Null
        // removes the status filter.
        FilterToolBar.setValueOf(toolBar, FilterColumn.STATUS,
                index > 0 ? FilterRange.single(25, Operator.EQUALS, boxOrder[index - 1], null, true) : null);
    }
}
