package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Makes the range of the records that start on one day.
 */
public class SpecificDateFilter {

    public static LinkedList<FilterRange> create(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date start = day.getTime();
        day.add(Calendar.DATE, 1);
        return FilterRange.dates(start, day.getTime(), true);
    }
}
