package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Makes the range of the records that start in the three months up to today.
 */
public class RollingQuarterFilter {

    public static LinkedList<FilterRange> create() {
        return FilterRange.dates(FilterRange.startOfDay(Calendar.MONTH, -3),
                FilterRange.startOfDay(Calendar.DATE, 1), false);
    }
}
