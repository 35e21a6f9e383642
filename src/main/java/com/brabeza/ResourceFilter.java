package com.brabeza;

import java.util.LinkedList;

/**
 * Makes the range of the records assigned to a resource (column 182).
 */
public class ResourceFilter {

    public static LinkedList<FilterRange> create(String resourceName) {
        // EQUALS compares only from, so to stays null.
        return FilterRange.single(182, Operator.EQUALS, resourceName, null, true);
    }
}
