package com.brabeza;

/**
 * Status of a record (column 25).
 */
public enum Status {
    /**
     * An empty column 25 reads as null, not as any of these.
     */
    OPEN,
    CLOSED,
    PENDING,
    FAILED,
    DONE,
    SKIPPED,
    OTHER
}
