package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Makes the range of the records that start in the previous calendar month.
 */
public class PriorMonthFilter {

    public static LinkedList<FilterRange> create() {
        Calendar month = Calendar.getInstance();
        month.setTime(FilterRange.startOfDay(new Date(), Calendar.DATE, 0));
        // The first of this month at midnight is the exclusive end.
        month.set(Calendar.DAY_OF_MONTH, 1);
        Date end = month.getTime();
        // Going back a month from the first day always lands on the first of the month before.
        month.add(Calendar.MONTH, -1);
        return FilterRange.dates(month.getTime(), end, false);
    }
}
