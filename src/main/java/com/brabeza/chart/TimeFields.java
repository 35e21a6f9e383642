package com.brabeza.chart;

/**
 * The time of day the chart puts on each sample's date: the start of the day.
 */
public class TimeFields {

    /**
     * All three parts are zero, so every date lands at midnight.
     */
    public int hours() {
        return 0;
    }

    public int minutes() {
        return 0;
    }

    public int seconds() {
        return 0;
    }
}
