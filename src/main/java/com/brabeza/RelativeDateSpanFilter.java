package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Makes the range of the records that start between two dates worked out from today.
 */
public class RelativeDateSpanFilter {

    public static LinkedList<FilterRange> create(Date start, Date end) {
        // Not fixed, since the bounds come from today; both bounds are inclusive.
        return FilterRange.single(2, Operator.BETWEEN, start, end, false);
    }
}
