package com.brabeza;

/**
 * Type of a record (column 226).
 */
public enum Kind {
    /**
     * TYPE_A comes first, so an empty column 226 reads as TYPE_A.
     */
    TYPE_A,
    TYPE_B,
    TYPE_C,
    TYPE_D
}
