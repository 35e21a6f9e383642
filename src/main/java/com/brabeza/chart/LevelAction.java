package com.brabeza.chart;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.FilterRange;
import com.brabeza.Operator;

/**
 * Filters the records by the level chosen in the toolbar's level box (column 8): the first item takes any, the
 * second level 0, each further item its number.
 */
@SuppressWarnings("serial")
public class LevelAction extends AbstractAction {

    private final FilterToolBar toolBar;

    public LevelAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        int index = FilterToolBar.getLevelBoxOf(toolBar).getSelectedIndex();
        // Item 0 clears the filter with no permission check; for other items the method returns
        // when checkPermission does.
        if (FilterToolBar.isNotifying(toolBar) || index > 0 && FilterToolBar.checkPermission(toolBar)) {
            return;
        }
        FilterToolBar.setValueOf(toolBar, FilterColumn.LEVEL,
                index > 0 ? FilterRange.single(8, Operator.EQUALS, Integer.valueOf(index - 1), null, true) : null);
    }
}
