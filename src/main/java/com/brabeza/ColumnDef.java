package com.brabeza;

/**
 * A table column: the record column it shows, its alignment and width.
 */
public class ColumnDef {

    /**
     * The record column shown, passed as given to whatever reads the record.
     */
    private final int index;
    private final Alignment alignment;
    private final int width;

    public ColumnDef(int index, Alignment alignment, int width) {
        this.index = index;
        this.alignment = alignment;
        this.width = width;
    }

    public int getIndex() {
        return index;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The name is the column number as text, such as "25" for column 25.
     */
    public String getName() {
        return Integer.toString(index);
    }
}
