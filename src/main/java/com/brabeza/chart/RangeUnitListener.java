package com.brabeza.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Shows the count of the range unit chosen in the options: the first unit's, or the second's.
 */
public class RangeUnitListener implements ItemListener {

    public RangeUnitListener(OptionsDialog dialog) {
    }

    public void itemStateChanged(ItemEvent event) {
        // Only selection events count; the deselection event of the old item is skipped.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            // Index 0 is the first unit, and any other index shows the second unit's count.
            boolean first = ((JComboBox) event.getSource()).getSelectedIndex() == 0;
            OptionsDialog.getRangeField().setText(Integer.toString(
                    first ? OptionsDialog.getRangeCountA() : OptionsDialog.getRangeCountB()));
        }
    }
}
