package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Makes the range of the records that start on one day.
 */
public class SpecificDateFilter {

    public static LinkedList<FilterRange> create(Date date) {
        // Fixed: the whole given day, from midnight to its last millisecond.
        return FilterRange.dates(FilterRange.startOfDay(date, Calendar.DATE, 0),
                FilterRange.startOfDay(date, Calendar.DATE, 1), true);
    }
}
