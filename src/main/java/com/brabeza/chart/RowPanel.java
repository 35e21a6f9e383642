package com.brabeza.chart;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.brabeza.spv.Resources;

/**
 * A panel that lays out its parts in a row or a column, with helpers that add them.
 */
@SuppressWarnings("serial")
public class RowPanel extends JPanel {

    /**
     * A panel at (x, y) that stacks its parts in a column.
     */
    public RowPanel(Dimension size, int x, int y) {
        // This form is for a panel placed at a fixed spot. Its parts stack top to bottom.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setPreferredSize(size);
        setLocation(x, y);
    }

    /**
     * A row (or column) of at most <code>size</code>, laid out along <code>axis</code>.
     */
    public RowPanel(Dimension size, int axis) {
        // Only a maximum size is set, so a BoxLayout parent may shrink this row but never stretch
        // it past size.
        setLayout(new BoxLayout(this, axis));
        setMaximumSize(size);
        // Left alignment keeps rows lined up when a vertical BoxLayout parent holds them.
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public JLabel addLabel(String text) {
        JLabel label = new JLabel(text);
        add(label);
        return label;
    }

    public void addSeparator() {
        add(Resources.createHorizontalSpacer());
    }

    public void addFixedLabel(FixedLabel label) {
        add(label);
    }

    /**
     * Adds a radio button whose action command is its text.
     */
    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        // Listeners tell the buttons of a group apart by the action command, which equals the
        // shown text.
        button.setActionCommand(text);
        add(button);
        return button;
    }

    public NumberField addNumberField(String text, int min, int max, int columns) {
        NumberField field = new NumberField(text, min, max, columns);
        // Capping at the preferred size stops BoxLayout from stretching the field across the row.
        field.setMaximumSize(field.getPreferredSize());
        add(field);
        return field;
    }

    public JComboBox<String> addComboBox(Vector<String> items, String selected) {
        JComboBox<String> box = new JComboBox<String>(items);
        // A value that is not among items leaves the first item selected.
        box.setSelectedItem(selected);
        // Capped like the number field, so the box keeps its natural width.
        box.setMaximumSize(box.getPreferredSize());
        add(box);
        return box;
    }
}
