package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Makes the range of the records that start in the seven days before today.
 */
public class PriorWeekFilter {

    public static LinkedList<FilterRange> create() {
        // Seven whole days ending at today's midnight; today itself is left out.
        return FilterRange.dates(FilterRange.startOfDay(new Date(), Calendar.DATE, -7),
                FilterRange.startOfDay(new Date(), Calendar.DATE, 0), false);
    }
}
