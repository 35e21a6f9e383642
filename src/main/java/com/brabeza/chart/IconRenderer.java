/*
 * Renders each list entry as an icon alone. One opaque label is reused for every cell and given
 * the icon that AnnotationDialog looks up by the entry's text, on the list's selection or normal
 * background.
 */
package com.brabeza.chart;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows each icon file name of the annotation dialog's box as its icon.
 */
@SuppressWarnings({"serial", "rawtypes"})
public class IconRenderer extends JLabel implements ListCellRenderer {

    public IconRenderer() {
        // A JLabel paints no background unless it is opaque, so without this the selection would
        // not show.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        setIcon(value == null ? null : AnnotationDialog.getIcon(value.toString()));
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        return this;
    }
}
