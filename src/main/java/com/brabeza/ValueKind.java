/*
 * Converts record cells between the document's text and Java values, with one way of reading,
 * writing and defaulting for each kind of column. Record fills every column with read(null), the
 * reader parses each cell with read, and text writes values in the form read takes back.
 */
package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * The kind of value a record column holds: how the document writes it and what an empty cell holds.
 */
public enum ValueKind {
    TEXT,
    INTEGER,
    BOOLEAN,
    DATE,
    DURATION,
    STATUS,
    LEVEL,
    KIND,
    CHILDREN,
    IDS;

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Reads a value as the document writes it; an empty or missing text gives the empty value of the kind.
     */
    public Object read(String text) {
        boolean empty = text == null || text.trim().length() == 0;
        switch (this) {
            case INTEGER:
                // An empty cell gives 0, not null, and a non-number throws NumberFormatException,
                // which is an IllegalArgumentException.
                return empty ? Integer.valueOf(0) : Integer.valueOf(text.trim());
            case BOOLEAN:
                // Anything but "true" in any letter case reads as false, and so does an empty
                // cell.
                return Boolean.valueOf(!empty && Boolean.parseBoolean(text.trim()));
            case DATE:
                try {
                    // A new format is made on each call, so no SimpleDateFormat instance is
                    // shared. A parse failure is rethrown as IllegalArgumentException, the
                    // exception the document reader catches.
                    return empty ? null : new SimpleDateFormat(DATE_PATTERN).parse(text.trim());
                } catch (ParseException e) {
                    throw new IllegalArgumentException(text, e);
                }
            case DURATION:
                return empty ? null : DurationValue.parse(text);
            case STATUS:
                return empty ? null : Status.valueOf(text.trim());
            case LEVEL:
                // An empty level reads as LOW and an empty kind, below, as TYPE_A, the first
                // constants, while an empty status stays null.
                return empty ? Level.values()[0] : Level.valueOf(text.trim());
            case KIND:
                return empty ? Kind.values()[0] : Kind.valueOf(text.trim());
            case CHILDREN:
                if (empty) {
                    return null;
                }
                ChildList children = new ChildList();
                // The text "3,5" gives two entries, ids 3 and 5, whose records the document links
                // later.
                for (Integer id : readIds(text)) {
                    children.getEntries().add(new ChildEntry(id.intValue()));
                }
                return children;
            case IDS:
                return empty ? null : readIds(text);
            default:
                // Non-empty text is kept untrimmed.
                return empty ? null : text;
        }
    }

    /**
     * Writes a value as the document does.
     */
    public String text(Object value) {
        if (value == null) {
            return "";
        }
        if (this == DATE) {
            return new SimpleDateFormat(DATE_PATTERN).format((Date) value);
        }
        if (this == CHILDREN) {
            StringBuilder sb = new StringBuilder();
            for (ChildEntry child : ((ChildList) value).getEntries()) {
                sb.append(sb.length() > 0 ? "," : "").append(child.getId());
            }
            return sb.toString();
        }
        if (this == IDS) {
            String ids = value.toString();
            // This relies on the list's "[3, 5]" form: brackets and spaces are dropped to give
            // "3,5", and an empty list gives an empty text.
            return ids.substring(1, ids.length() - 1).replace(" ", "");
        }
        if (value instanceof Enum) {
            // Enums write their name, which valueOf in read accepts back.
            return ((Enum<?>) value).name();
        }
        return value.toString();
    }

    private static LinkedList<Integer> readIds(String text) {
        LinkedList<Integer> ids = new LinkedList<Integer>();
        for (String id : text.split(",")) {
            // An empty or non-numeric id throws NumberFormatException.
            ids.add(Integer.valueOf(id.trim()));
        }
        return ids;
    }
}
