package com.brabeza.chart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import com.brabeza.DateSettings;
import com.brabeza.spv.AppContext;

/**
 * The date formats the options offer for each date order (the names of {@link DateSettings.FormatFirst}).
 */
public class DateFormatter {

    /**
     * Rows follow the ordinal order of DateSettings.FormatFirst, and '-' in each pattern stands
     * for the separator setting.
     */
    private static final String[][] patterns = {
            {"yyyy-MM-dd", "yy-MM-dd", "yyyy-MMM-dd"},
            {"MM-dd-yyyy", "MM-dd-yy", "MMM-dd-yyyy"},
            {"dd-MM-yyyy", "dd-MM-yy", "dd-MMM-yyyy"}};

    private static String[] patternsFor(String style) {
        for (DateSettings.FormatFirst order : DateSettings.FormatFirst.values()) {
            if (order.name().equals(style)) {
                return patterns[order.ordinal()];
            }
        }
        // An unknown style falls back to the first row.
        return patterns[0];
    }

    /**
     * @return the pattern at <code>index</code> among those of the style.
     */
    public static String valueFor(int index, String style) {
        String[] list = patternsFor(style);
        // Clamps the index, so -1 gives the first pattern and 7 gives the last.
        return list[Math.max(0, Math.min(index, list.length - 1))];
    }

    /**
     * @return the date written in each format of the style.
     */
    public static Vector<String> formatsFor(Date date, String style) {
        Vector<String> formats = new Vector<String>();
        for (String pattern : patternsFor(style)) {
            // The separator is put in before formatting, so each text matches what DateFormats
            // would produce.
            formats.add(new SimpleDateFormat(withSeparator(pattern)).format(date));
        }
        return formats;
    }

    /**
     * @return today written in the style's first format.
     */
    public static String labelFor(String style) {
        return formatsFor(new Date(), style).get(0);
    }

    /**
     * @return the index of the date setting among the formats of the format setting, or -1.
     */
    public static int currentIndex() {
        String[] list = patternsFor(AppContext.formatSetting().getValue());
        for (int i = 0; i < list.length; i++) {
            // Compared with the patterns that still hold '-', as the date setting does;
            // DateFormats swaps it only when formatting.
            if (list[i].equals(AppContext.dateSetting().getValue())) {
                return i;
            }
        }
        return -1;
    }

    public static String format(Date date) {
        return DateFormats.getDateFormat().format(date);
    }

    private static String withSeparator(String pattern) {
        return pattern.replace("-", AppContext.separatorSetting().getValue());
    }
}
