package com.brabeza.chart;

/**
 * The switch tables of the record table: each enum constant's ordinal to the case that formats it.
 */
public class Mappings {

    /** Status ordinal to case. */
    public static final int[] statusSwitch = {1, 2, 3, 4, 5, 6, 7};

    /** Level ordinal to case. */
    public static final int[] levelSwitch = {1, 2, 3};

    /** Kind ordinal to case. */
    public static final int[] kindSwitch = {1, 2, 3, 4};
}
