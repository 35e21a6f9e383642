package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Makes the range of the records that start yesterday.
 */
public class PriorDayFilter {

    public static LinkedList<FilterRange> create() {
        // From yesterday's midnight up to, but not including, today's midnight.
        return FilterRange.dates(FilterRange.startOfDay(new Date(), Calendar.DATE, -1),
                FilterRange.startOfDay(new Date(), Calendar.DATE, 0), false);
    }
}
