package com.brabeza.chart;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.FilterRange;
import com.brabeza.Kind;
import com.brabeza.Operator;

/**
 * Filters the records by the type chosen in the toolbar's type box (column 226); the first item takes any.
 */
@SuppressWarnings("serial")
public class TypeAction extends AbstractAction {

    /** The types in the order the box lists them after its first item. */
    private static final Kind[] boxOrder = {Kind.TYPE_B, Kind.TYPE_C, Kind.TYPE_A, Kind.TYPE_D};

    private final FilterToolBar toolBar;

    public TypeAction(FilterToolBar toolBar, String anyLabel) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        int index = toolBar.getTypeBox().getSelectedIndex();
        // Nothing happens while the toolbar is notifying. A chosen type is also dropped when
        // checkPermission is true, but the first item always clears.
        if (FilterToolBar.isNotifying(toolBar) || index > 0 && FilterToolBar.checkPermission(toolBar)) {
            return;
        }
        // Item i maps to boxOrder[i - 1]. For example, item 3 filters column 226 for TYPE_A. Null
        // removes the type filter.
        FilterToolBar.setValueOf(toolBar, FilterColumn.TYPE,
                index > 0 ? FilterRange.single(226, Operator.EQUALS, boxOrder[index - 1], null, true) : null);
    }
}
