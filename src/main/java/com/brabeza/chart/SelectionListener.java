package com.brabeza.chart;

/**
 * Told when a selection starts and stops.
 */
public interface SelectionListener {

    /**
     * Called when a selection begins. onStop follows when it ends.
     */
    void onStart();

    void onStop();
}
