package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Makes the range of the records whose date in <code>column</code> (2: start, 3: end) lies between two dates.
 */
public class DateKindFilter {

    public static LinkedList<FilterRange> create(int column, Date start, Date end) {
        // Both bounds are inclusive, and the range is fixed, so it does not move with today.
        return FilterRange.single(column, Operator.BETWEEN, start, end, true);
    }
}
