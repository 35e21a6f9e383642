/*
 * Lists the duration units with the symbol the document writes after an amount, and maps a box
 * index or a symbol back to a unit.
 */
package com.brabeza;

/**
 * Unit of a duration, in the order the entry panel's unit box lists them.
 */
public enum DurationUnit {
    MINUTE("min"),
    HOUR("h"),
    DAY("d"),
    WEEK("w"),
    MONTH("mo");

    private final String symbol;

    DurationUnit(String symbol) {
        this.symbol = symbol;
    }

    public static DurationUnit getInstance(int index) {
        // The index is clamped, so -1 gives MINUTE and 9 gives MONTH.
        return values()[Math.max(0, Math.min(index, values().length - 1))];
    }

    public static DurationUnit forSymbol(String symbol) {
        for (DurationUnit unit : values()) {
            if (unit.symbol.equals(symbol)) {
                return unit;
            }
        }
        throw new IllegalArgumentException(symbol);
    }

    @Override
    public String toString() {
        return symbol;
    }
}
