/*
 * Builds a panel of the options dialog by appending parts in call order. addIconLabel, addCheck
 * and addRangeField create the component, add it and return it, so the caller can wire listeners
 * to it or read it later.
 */
package com.brabeza.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * A panel of the options dialog that lays out its parts along a BoxLayout axis.
 */
@SuppressWarnings("serial")
public class FormPanel extends RowPanel {

    public FormPanel(Dimension size, int axis) {
        super(size, axis);
        // The given size is also set here as the preferred size.
        setPreferredSize(size);
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            add(component);
        }
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEFT);
        add(label);
        return label;
    }

    public JRadioButton addRadio(String text, boolean selected) {
        // Radios and combos are handed to the helpers inherited from RowPanel.
        return addRadioButton(text, selected);
    }

    public JCheckBox addCheck(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        // The action command is the box's text, so one listener shared by several boxes can tell
        // them apart by getActionCommand.
        box.setActionCommand(text);
        add(box);
        return box;
    }

    public RangeField addRangeField(String text, int min, int max, int columns) {
        RangeField field = new RangeField(text, min, max, columns);
        add(field);
        return field;
    }

    public JComboBox<String> addCombo(Vector<String> items, String selected) {
        return addComboBox(items, selected);
    }
}
