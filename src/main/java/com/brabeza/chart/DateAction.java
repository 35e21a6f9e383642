package com.brabeza.chart;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Filters the records by the period chosen in the toolbar's date box.
 */
@SuppressWarnings("serial")
public class DateAction extends AbstractAction {

    private final FilterToolBar toolBar;

    public DateAction(FilterToolBar toolBar, String anyLabel) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        // Returns while the toolbar is notifying, or when checkPermission returns true, leaving
        // the filter as it was.
        if (FilterToolBar.isNotifying(toolBar) || FilterToolBar.checkPermission(toolBar)) {
            return;
        }
        toolBar.applyDateSelection("", null);
    }
}
