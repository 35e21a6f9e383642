/*
 * Builds, once when the class loads, a fixed table that gives each of the 230 record columns a
 * value kind, and hands out the shared entry for a column. Record and the document reader look up
 * a column here to know how to read, write and default its cells.
 */
package com.brabeza;

/**
 * The type of each of the 230 record columns.
 */
public class ColumnType {

    public static final int COUNT = 230;

    private static final ColumnType[] types = new ColumnType[COUNT];

    static {
        for (int i = 0; i < COUNT; i++) {
            // Every column starts as TEXT, and only the cases below give it another kind.
            ValueKind kind = ValueKind.TEXT;
            switch (i) {
                case 0:
                case 8:
                    kind = ValueKind.INTEGER;
                    break;
                case 2:
                case 3:
                    kind = ValueKind.DATE;
                    break;
                case 9:
                    kind = ValueKind.CHILDREN;
                    break;
                case 12:
                    kind = ValueKind.DURATION;
                    break;
                case 25:
                    kind = ValueKind.STATUS;
                    break;
                case 180:
                    kind = ValueKind.LEVEL;
                    break;
                case 188:
                    kind = ValueKind.IDS;
                    break;
                case 226:
                    kind = ValueKind.KIND;
                    break;
                case 7:
                case 11:
                case 60:
                case 61:
                case 139:
                case 189:
                case 191:
                    kind = ValueKind.BOOLEAN;
                    break;
                default:
                    // Columns 74 through 96 are all BOOLEAN; none of them is listed as a case
                    // above, so this range test alone sets them.
                    if (i >= 74 && i <= 96) {
                        kind = ValueKind.BOOLEAN;
                    }
            }
            types[i] = new ColumnType(kind);
        }
    }

    private final ValueKind valueKind;

    private ColumnType(ValueKind valueKind) {
        this.valueKind = valueKind;
    }

    public static ColumnType get(int column) {
        // There is no range check, so a column outside 0 to 229 throws
        // ArrayIndexOutOfBoundsException.
        return types[column];
    }

    public ValueKind getValueKind() {
        return valueKind;
    }
}
