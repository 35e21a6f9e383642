package com.brabeza;

import java.util.LinkedList;

/**
 * The children of a group record (column 9).
 */
public class ChildList {

    /**
     * Kept in document order; Record.getChildren returns the children in this order.
     */
    private final LinkedList<ChildEntry> entries = new LinkedList<ChildEntry>();

    public LinkedList<ChildEntry> getEntries() {
        return entries;
    }
}
