package com.brabeza;

/**
 * Priority level of a record (column 180).
 */
public enum Level {
    /**
     * LOW comes first, so an empty column 180 reads as LOW.
     */
    LOW,
    NORMAL,
    HIGH
}
