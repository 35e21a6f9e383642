package com.brabeza.chart;

import java.util.Date;

/**
 * Places dates on the chart: 40 pixels a day from its origin.
 */
public class TimeScale {

    public static final float DAY_WIDTH = 40f;

    private final Date origin;

    public TimeScale(Date origin) {
        this.origin = origin;
    }

    public float toPixels(Date date) {
        // 86400000 ms is one day. A date 36 hours after origin lands at 1.5 × 40 = 60 pixels, and
        // dates before origin give negative values.
        return (date.getTime() - origin.getTime()) / 86400000f * DAY_WIDTH;
    }
}
