package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.util.UUID;

import javax.swing.AbstractAction;

/**
 * Flips the entry panel's toggle button: on, the next entry gets a new id; off, none.
 */
@SuppressWarnings("serial")
public class ToggleAction extends AbstractAction {

    public ToggleAction(TransactionPanel panel, String label) {
        super(label);
    }

    public void actionPerformed(ActionEvent event) {
        // An empty id means off, so the click turns the toggle on with a fresh random id. A
        // non-empty id means on, so the click clears it.
        boolean on = EntryId.get().length() == 0;
        EntryId.set(on ? UUID.randomUUID().toString() : "");
        // The label follows the new state.
        TransactionPanel.setToggleLabel(on);
    }
}
