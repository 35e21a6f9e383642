package com.brabeza;

/**
 * How a filter range compares a record's value.
 */
public enum Operator {
    /**
     * Ranges with this operator match every record, and formatRanges leaves them out.
     */
    IS_ANY_VALUE,
    EQUALS,
    BETWEEN
}
