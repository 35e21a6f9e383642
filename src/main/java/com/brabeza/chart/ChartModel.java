package com.brabeza.chart;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.Record;

/**
 * What the chart shows of the records: how many start on each day (column 2).
 */
public class ChartModel {

    public static int flag = 0;

    private final List<Record> entries;
    private final LinkedList<Date> samples = new LinkedList<Date>();
    private final LinkedList<HashMap<Long, Integer>> sampleMaps = new LinkedList<HashMap<Long, Integer>>();
    private final ChartSource source;

    public ChartModel(List<Record> records) {
        // The list is kept as given, not copied.
        entries = records;
        HashMap<Long, Integer> counts = new HashMap<Long, Integer>();
        Date first = null;
        Date last = null;
        for (Record record : records) {
            Date date = (Date) record.get(2);
            if (date != null) {
                // Counts are keyed by the day's midnight, so records at different times of one day
                // share a bar.
                Date day = dayOf(date, 0);
                samples.add(day);
                Integer count = counts.get(day.getTime());
                // The first record on a day stores 1, and each later one adds 1.
                counts.put(day.getTime(), count == null ? 1 : count + 1);
                first = first == null || day.before(first) ? day : first;
                last = last == null || day.after(last) ? day : last;
            }
        }
        // A single map, matching the one step getStep reports.
        sampleMaps.add(counts);
        Date today = dayOf(new Date(), 0);
        // With no dated records the chart runs from today to tomorrow; otherwise it runs from the
        // first day to the day after the last.
        source = new ChartSource(first == null ? today : first, dayOf(last == null ? today : last, 1));
    }

    private static Date dayOf(Date date, int daysLater) {
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(date);
        DateUtils.truncate(day, false);
        day.add(Calendar.DATE, daysLater);
        return day.getTime();
    }

    public ChartSource getSource() {
        return source;
    }

    public List<Record> getEntries() {
        return entries;
    }

    /** @return the start day of each record that has one. */
    public LinkedList<Date> getSamples() {
        return samples;
    }

    /** @return one map per step: the start of a day, in milliseconds, to the number of records on it. */
    public LinkedList<HashMap<Long, Integer>> getSampleMaps() {
        return sampleMaps;
    }

    /** @return the step shown: 0, a bar a day. */
    public int getStep() {
        return 0;
    }

    /** @return the largest count. */
    public int countSamples(HashMap<Long, Integer> counts) {
        // An empty map gives 0.
        int max = 0;
        for (Integer count : counts.values()) {
            max = Math.max(max, count);
        }
        return max;
    }

    /** @return the units per grid line for a peak: 20 up to 100, then 20 more for each further hundred. */
    public int scaleFor(int peak) {
        // Rounds up per hundred: 100 gives 20, 101 gives 40, 250 gives 60.
        return peak <= 100 ? 20 : (peak + 99) / 100 * 20;
    }
}
