package com.brabeza.chart;

/**
 * The filter toolbar's last selection.
 */
public class SelectionState {
}
