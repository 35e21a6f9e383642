package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Makes the range of the records that start between two fixed dates.
 */
public class DateSpanFilter {

    public static LinkedList<FilterRange> create(Date start, Date end) {
        // Column 2 is the start date, so only the start is compared.
        return DateKindFilter.create(2, start, end);
    }
}
