package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Makes the range of the records that start in the three months up to today.
 */
public class RollingQuarterFilter {

    public static LinkedList<FilterRange> create() {
        // Runs from midnight three months back through the end of today.
        return FilterRange.dates(FilterRange.startOfDay(new Date(), Calendar.MONTH, -3),
                FilterRange.startOfDay(new Date(), Calendar.DATE, 1), false);
    }
}
