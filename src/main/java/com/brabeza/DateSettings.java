package com.brabeza;

/**
 * How the document writes dates: which part comes first, which of that order's formats, and the separator.
 */
public class DateSettings {

    /**
     * Read from the dateOrder setting by constant name; YEAR when unset.
     */
    public enum FormatFirst {
        YEAR,
        MONTH,
        DAY
    }

    private final FormatFirst formatFirst;
    /**
     * Picks one of the formats for the chosen order; Preferences defaults it to 0.
     */
    private final int value;
    private final String dateSeparator;

    public DateSettings(FormatFirst formatFirst, int value, String dateSeparator) {
        this.formatFirst = formatFirst;
        this.value = value;
        this.dateSeparator = dateSeparator;
    }

    public FormatFirst getFormatFirst() {
        return formatFirst;
    }

    public int getValue() {
        return value;
    }

    public String getDateSeparator() {
        return dateSeparator;
    }
}
