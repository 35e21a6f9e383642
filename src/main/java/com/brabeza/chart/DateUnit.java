package com.brabeza.chart;

/**
 * What a date picker asks for.
 */
public enum DateUnit {
    /**
     * The single value a picker can be asked for.
     */
    DATE
}
