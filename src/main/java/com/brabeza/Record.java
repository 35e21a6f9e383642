package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * One record of the document: a value for each of its 230 columns.
 * Column 0 is the id, 1 the name, 2 and 3 the start and end dates of its period, 5 its key,
 * 8 its depth, 9 its children, 10 its owner, 12 its duration, 25 its status, 180 its level,
 * 182 its resource, 188 the ids it is linked to and 226 its kind.
 */
public class Record {

    /**
     * Always COUNT slots, so every column from 0 to 229 can be read and set.
     */
    private final Object[] values = new Object[ColumnType.COUNT];
    private String durationText = null;

    public Record() {
        for (int i = 0; i < values.length; i++) {
            // Each column starts at its kind's empty value: 0 for integers, false for booleans,
            // the first Level and Kind, and null for the rest.
            values[i] = ColumnType.get(i).getValueKind().read(null);
        }
    }

    public Object get(int column) {
        return values[column];
    }

    public void set(int column, Object value) {
        values[column] = value;
    }

    public Integer getId() {
        // Reads 0 when the document leaves column 0 empty.
        return (Integer) values[0];
    }

    public String getKey() {
        return (String) values[5];
    }

    public Boolean isGroup() {
        // True when the record has at least one child entry, even if none of them resolved.
        return Boolean.valueOf(getChildren() != null);
    }

    /**
     * @return the child records, or null when the record has none.
     */
    public List<Record> getChildren() {
        ChildList children = (ChildList) values[9];
        // An empty child list counts as no children.
        if (children == null || children.getEntries().isEmpty()) {
            return null;
        }
        List<Record> list = new LinkedList<Record>();
        for (ChildEntry child : children.getEntries()) {
            // Ids the document did not resolve are left out, so the list can be empty.
            if (child.getRecord() != null) {
                list.add(child.getRecord());
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public LinkedList<Integer> getLinkedIds() {
        // Null when column 188 is empty.
        return (LinkedList<Integer>) values[188];
    }

    /**
     * @return the document's text for a duration it could not read as an amount and unit, else null.
     */
    public String getDurationText() {
        return durationText;
    }

    void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public String getColumn2Text() {
        return dateText(2);
    }

    public String getColumn3Text() {
        return dateText(3);
    }

    private String dateText(int column) {
        Date date = (Date) values[column];
        // Written in DATE_PATTERN; null when the column is empty.
        return date == null ? null : ValueKind.DATE.text(date);
    }
}
