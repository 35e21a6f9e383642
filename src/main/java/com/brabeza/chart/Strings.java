package com.brabeza.chart;

import com.brabeza.spv.StringDecoder;

/**
 * Texts of the entry panel.
 */
public class Strings {

    /**
     * Returns text unchanged, since StringDecoder.decode looks nothing up.
     */
    public static String get(String text) {
        return StringDecoder.decode(text);
    }
}
