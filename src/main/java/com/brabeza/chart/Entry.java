/*
 * Holds the values entered for one record and turns them into text. describe joins the values that
 * are set, and findConflicts compares the four dates with the period in columns 2 and 3 of a
 * record. Unset fields stay null and are skipped by both.
 */
package com.brabeza.chart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.brabeza.DurationValue;
import com.brabeza.Record;

/**
 * An entry made in the entry panel for a record: its dates and amounts.
 */
public class Entry {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    private Record record;
    private String id = "";
    private Date start;
    private Date end;
    private Date date;
    private Date until;
    private Integer count;
    private DurationValue duration;
    private DurationValue amount;
    private DurationValue limit;

    public void setRecord(Record record) {
        this.record = record;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setUntil(Date until) {
        this.until = until;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(DurationValue duration) {
        this.duration = duration;
    }

    public void setAmount(DurationValue amount) {
        this.amount = amount;
    }

    public void setLimit(DurationValue limit) {
        this.limit = limit;
    }

    /**
     * @return the entry's values, as text.
     */
    public String describe() {
        SimpleDateFormat format = DateFormats.getDateFormat();
        StringBuilder text = new StringBuilder(id);
        Object[] values = {start, end, date, until, count, duration, amount, limit};
        for (Object value : values) {
            if (value != null) {
                // A space goes before each value unless the text is still empty. With id "A7" and
                // only count 3 set, the result is "A7 3"; with an empty id it is "3".
                text.append(text.length() > 0 ? " " : "").append(value instanceof Date ? format.format(value) : value);
            }
        }
        return text.toString();
    }

    /**
     * @return a text for each of the entry's dates that falls outside the record's period (columns 2 to 3); with no
     * record, one saying so.
     */
    public ArrayList<String> findConflicts(Record source) {
        ArrayList<String> conflicts = new ArrayList<String>();
        if (source == null) {
            conflicts.add("No record is selected.");
            return conflicts;
        }
        // The record's columns 2 and 3 must hold dates or be null, and a null bound leaves that
        // side of the period open.
        Date first = (Date) source.get(2);
        Date last = (Date) source.get(3);
        SimpleDateFormat format = DateFormats.getDateFormat();
        for (Date day : new Date[]{start, end, date, until}) {
            // && binds before ||. A date conflicts when it is before the first day, or at or after
            // the start of the day after the last one. With a last bound at midnight, a date 23
            // hours later is inside and one 24 hours later is outside.
            if (day != null && (first != null && day.before(first)
                    || last != null && day.getTime() >= last.getTime() + DAY)) {
                conflicts.add(format.format(day) + " is outside the period of " + source.get(1) + ": "
                        + (first == null ? "" : format.format(first)) + " to "
                        + (last == null ? "" : format.format(last)));
            }
        }
        return conflicts;
    }
}
