package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Makes the range of the records that start in the month up to today.
 */
public class RollingMonthFilter {

    public static LinkedList<FilterRange> create() {
        return FilterRange.dates(FilterRange.startOfDay(Calendar.MONTH, -1),
                FilterRange.startOfDay(Calendar.DATE, 1), false);
    }
}
