package com.brabeza.chart;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Filters the records by the resource or name chosen in the toolbar's resource box; the first item takes any.
 */
@SuppressWarnings("serial")
public class ResourceAction extends AbstractAction {

    private final FilterToolBar toolBar;

    public ResourceAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        JComboBox box = FilterToolBar.getResourceBoxOf(toolBar);
        int index = box.getSelectedIndex();
        // Index 0, or -1 when nothing is selected, clears the filter with no permission check.
        if (FilterToolBar.isNotifying(toolBar) || index > 0 && FilterToolBar.checkPermission(toolBar)) {
            return;
        }
        FilterToolBar.setValueOf(toolBar, FilterColumn.RESOURCE,
                index > 0 ? FilterToolBar.buildRangesOf(toolBar, (String) box.getSelectedItem()) : null);
    }
}
