/*
 * Remembers the last date separator it applied; when the options' separator box settles on a
 * different one, it stores it in the shared setting and has the date format list rebuilt.
 */
package com.brabeza.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.brabeza.spv.AppContext;

/**
 * Lists the date formats again with the separator chosen in the options.
 */
public class SeparatorListener implements ItemListener {

    private String separator;

    public SeparatorListener(OptionsDialog dialog, String separator) {
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent event) {
        String chosen = (String) OptionsDialog.getSeparatorCombo().getSelectedItem();
        // Only SELECTED events count, and only for a new value, so picking the current separator
        // again changes nothing.
        if (event.getStateChange() == ItemEvent.SELECTED && !chosen.equals(separator)) {
            separator = chosen;
            AppContext.separatorSetting().setValue(chosen);
            OptionsDialog.refreshDateList();
        }
    }
}
