package com.brabeza.chart;

import java.text.SimpleDateFormat;

import com.brabeza.spv.AppContext;

/**
 * The date format of the date settings.
 */
public class DateFormats {

    public static SimpleDateFormat getDateFormat() {
        // A new format on each call; e.g. yyyy-MM-dd with separator / becomes yyyy/MM/dd.
        return new SimpleDateFormat(AppContext.dateSetting().getValue().replace("-", AppContext.separatorSetting().getValue()));
    }
}
