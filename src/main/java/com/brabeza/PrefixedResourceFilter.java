package com.brabeza;

import java.util.LinkedList;

/**
 * Makes the range of the records owned by one of the document's names (column 10).
 */
public class PrefixedResourceFilter {

    public static LinkedList<FilterRange> create(String name, Preferences preferences) {
        // An exact, fixed match on the owner name in column 10.
        return FilterRange.single(10, Operator.EQUALS, name, null, true);
    }
}
