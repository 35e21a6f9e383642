package com.brabeza;

/**
 * An amount of a duration unit, such as "3 d".
 */
public class DurationValue {

    private final double amount;
    private final DurationUnit unit;

    /**
     * @param owner the window the value was entered in, or null for a value read from the document.
     */
    public DurationValue(double amount, DurationUnit unit, Object owner) {
        this.amount = amount;
        this.unit = unit;
    }

    /**
     * Reads a duration written as its amount and unit symbol, such as "3 d".
     */
    public static DurationValue parse(String text) {
        // Needs exactly two parts split by whitespace; "3d" or "3 d x" throws.
        String[] parts = text.trim().split("\\s+");
        if (parts.length != 2) {
            throw new IllegalArgumentException(text);
        }
        return new DurationValue(Double.parseDouble(parts[0]), DurationUnit.forSymbol(parts[1]), null);
    }

    @Override
    public String toString() {
        // Whole amounts print without a decimal part: 3.0 prints "3 d", 2.5 prints "2.5 d".
        String number = amount == Math.rint(amount) ? Long.toString((long) amount) : Double.toString(amount);
        return number + " " + unit;
    }
}
