package com.brabeza.chart;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar helpers of the filter toolbar.
 */
public class DateUtils {

    /**
     * Moves the calendar to the start of its day, or of its month when <code>toMonth</code> is set.
     */
    public static void truncate(GregorianCalendar calendar, boolean toMonth) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (toMonth) {
            // The day is set after the time fields; e.g. 14 March 10:30 becomes 1 March 00:00.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * @return the quarter, 1 to 4, of a month numbered from 0.
     */
    public static int getQuarter(int month) {
        // Months 0 to 2 give 1, and 9 to 11 give 4.
        return month / 3 + 1;
    }
}
