package com.brabeza.chart;

/**
 * The columns of the filter toolbar, in the order of its selections.
 */
public enum FilterColumn {
    /**
     * The ordinal order must match the order of the toolbar's selections.
     */
    STATUS,
    TYPE,
    DATE,
    LEVEL,
    RESOURCE
}
