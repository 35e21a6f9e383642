package com.brabeza;

/**
 * A resource the document's records are assigned to, as the filter toolbar lists it.
 */
public class FilterEntry {

    /**
     * One distinct value of record column 182, as Preferences.getEntries collects it.
     */
    private final String resourceName;

    public FilterEntry(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceName() {
        return resourceName;
    }
}
