package com.brabeza.chart;

/**
 * Told the deepest level of a loaded document.
 */
public interface MaxLevelListener {

    /**
     * Called with the deepest level of the loaded document.
     */
    void setMaxLevel(int maxLevel);
}
