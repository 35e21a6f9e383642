package com.brabeza;

import java.util.LinkedList;

import com.brabeza.chart.PeriodRange;
import com.brabeza.spv.SPVFrame;

/**
 * Makes the range of the records that start in a period the user enters.
 */
public class CustomFilter {

    /**
     * @return the range, or null when the user cancels.
     */
    public static LinkedList<FilterRange> create() {
        PeriodRange.show(SPVFrame.mainFrame);
        // Only a result of 1 goes on to build the range; any other returns null.
        if (PeriodRange.getResult() != 1) {
            return null;
        }
        return DateSpanFilter.create(PeriodRange.getStartDate(), PeriodRange.getEndDate());
    }
}
