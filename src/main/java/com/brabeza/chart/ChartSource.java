package com.brabeza.chart;

import java.util.Date;

/**
 * The period a chart shows: its time scale starts on the first day, and the time line is drawn up to the start
 * date, the day after the last.
 */
public class ChartSource {

    /** The tick spacing: 0 a tick a week. */
    public int mode = 0;

    private final TimeScale scale;
    private final Date startDate;

    public ChartSource(Date firstDay, Date startDate) {
        // The scale begins at the first day, not at the start date.
        this.scale = new TimeScale(firstDay);
        // The day after the last, where the time line stops.
        this.startDate = startDate;
    }

    public TimeScale getScale() {
        return scale;
    }

    public Date getStartDate() {
        return startDate;
    }
}
