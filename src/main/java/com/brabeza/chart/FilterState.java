/*
 * Pairs a filter's name with one selection text per filter column. A list passed in is copied on
 * the way in, but getSelections hands out the stored list itself, so changes made through it alter
 * the state.
 */
package com.brabeza.chart;

import java.util.ArrayList;

/**
 * A named filter: the text chosen for each filter column.
 */
public class FilterState {

    private String name;
    private ArrayList<String> selections;

    public FilterState(String name, ArrayList<String> selections) {
        this.name = name;
        this.selections = new ArrayList<String>(selections);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getSelections() {
        return selections;
    }

    public void setSelections(ArrayList<String> selections) {
        this.selections = new ArrayList<String>(selections);
    }

    public String getLabel() {
        // Joins the name and the list's text, as in "Open [a, , b]".
        return name + " " + selections;
    }

    /**
     * @return true when no column is filtered.
     */
    public boolean isDefault() {
        // An empty list also counts as default.
        for (String selection : selections) {
            if (selection.length() > 0) {
                return false;
            }
        }
        return true;
    }
}
