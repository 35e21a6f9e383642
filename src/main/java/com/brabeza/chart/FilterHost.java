package com.brabeza.chart;

/**
 * Applies a filter toolbar's filter to what it shows.
 */
public interface FilterHost {

    /**
     * Called with the toolbar whose selections make up the filter.
     */
    void applyFilter(boolean forced, FilterToolBar toolBar);
}
