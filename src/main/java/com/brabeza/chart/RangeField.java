package com.brabeza.chart;

/**
 * A number field of the options, for a count within its bounds.
 */
@SuppressWarnings("serial")
public class RangeField extends NumberField {

    public RangeField(String text, int min, int max, int columns) {
        // Same typing limits as NumberField: digits only, up to max.
        super(text, min, max, columns);
    }
}
