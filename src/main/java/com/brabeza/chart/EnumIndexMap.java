package com.brabeza.chart;

/**
 * The date order's ordinal (year, month, day first) to the case of the options dialog that reads it.
 */
public class EnumIndexMap {

    public static final int[] indexes = {1, 2, 3};
}
