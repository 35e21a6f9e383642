package com.brabeza.chart;

/**
 * Build switch of the options dialog; nothing sets it.
 */
public class BuildFlags {

    /**
     * Static, so one value holds for the whole application.
     */
    public static boolean debug = false;
}
