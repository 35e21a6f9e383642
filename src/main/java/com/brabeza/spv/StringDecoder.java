package com.brabeza.spv;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Text helpers. The string tables are blank by the owner's rule: decode and localize give back the text they are
 * given and look nothing up.
 */
public class StringDecoder {

    /**
     * The file system's separator, not a date separator; date separators are in separators.
     */
    public static final String SEPARATOR = File.separator;

    /**
     * Separators a date may be written with.
     */
    public static final Vector<String> separators = new Vector<String>(Arrays.asList("-", "/", "."));

    public static String decode(String text) {
        return text;
    }

    public static String localize(String text) {
        return text;
    }

    public static boolean hasContent(String text) {
        // Null, empty and all-space text count as having no content.
        return text != null && text.trim().length() > 0;
    }

    public static int indexOf(String[] values, String value) {
        // Returns -1 when value is absent. It finds the first match by equals, and a null value
        // matches a null entry.
        return Arrays.asList(values).indexOf(value);
    }
}
