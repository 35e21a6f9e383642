package com.brabeza.chart;

/**
 * Build switch of the record table; nothing sets it.
 */
public class Flags {

    /**
     * Public and mutable; reads see zero until something assigns it.
     */
    public static int mode = 0;
}
