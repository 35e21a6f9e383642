package com.brabeza.chart;

/**
 * The id the next entry is given; empty for none.
 */
public class EntryId {

    /**
     * Shared by all callers; it starts empty, which means none.
     */
    private static String id = "";

    public static String get() {
        return id;
    }

    public static void set(String value) {
        id = value;
    }
}
