package com.brabeza.chart;

import com.brabeza.spv.StringDecoder;

/**
 * Texts of the dialogs and the settings.
 */
public class Messages {

    public static String get(String text) {
        // Each text is passed through StringDecoder and its result returned.
        return StringDecoder.decode(text);
    }
}
