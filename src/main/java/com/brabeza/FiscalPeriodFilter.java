package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Makes the range of the records that start within a fiscal period.
 */
public class FiscalPeriodFilter {

    public static LinkedList<FilterRange> create(Date start, Date end) {
        // The same range as a fixed date span on the start date column.
        return DateSpanFilter.create(start, end);
    }
}
