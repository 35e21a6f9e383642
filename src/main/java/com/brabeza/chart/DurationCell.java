package com.brabeza.chart;

import com.brabeza.DurationValue;

/**
 * A duration in the record table, shown as its amount and unit.
 */
public class DurationCell {

    private final DurationValue value;

    public DurationCell(DurationValue value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A missing duration shows as an empty cell rather than as null.
        return value == null ? "" : value.toString();
    }
}
