package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * One condition of a filter on a record column: any value, a value, or the values between two bounds.
 */
public class FilterRange {

    private final int column;
    private final Operator operator;
    private final Object from;
    private final Object to;
    private final boolean fixed;

    /**
     * @param fixed false when the bounds were worked out from today's date and move with it.
     */
    public FilterRange(int column, Operator operator, Object from, Object to, boolean fixed) {
        this.column = column;
        this.operator = operator;
        this.from = from;
        this.to = to;
        this.fixed = fixed;
    }

    public Operator getOperator() {
        return operator;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean matches(Record record) {
        Object value = record.get(column);
        switch (operator) {
            case EQUALS:
                // EQUALS compares only from; a record with no value never matches a non-null from.
                return from.equals(value);
            case BETWEEN:
                // Both bounds are inclusive; a record with no value in the column never matches.
                return value != null && ((Comparable) from).compareTo(value) <= 0
                        && ((Comparable) to).compareTo(value) >= 0;
            default:
                // IS_ANY_VALUE matches every record, including those with no value.
                return true;
        }
    }

    /**
     * @return a list holding one range.
     */
    public static LinkedList<FilterRange> single(int column, Operator operator, Object from, Object to, boolean fixed) {
        LinkedList<FilterRange> ranges = new LinkedList<FilterRange>();
        ranges.add(new FilterRange(column, operator, from, to, fixed));
        return ranges;
    }

    /**
     * @return the start of the day of <code>date</code> moved by <code>amount</code> of the calendar <code>field</code>.
     */
    public static Date startOfDay(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The field moves after the time is cleared, so the result is always midnight;
        // startOfDay(d, DATE, 1) is the start of the next day.
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * @return the dates from the start of the day of <code>from</code> to just before <code>until</code>, on column 2.
     */
    static LinkedList<FilterRange> dates(Date from, Date until, boolean fixed) {
        // One millisecond off until turns the inclusive bound into "before until": a single day
        // runs from 00:00 to 23:59:59.999.
        return single(2, Operator.BETWEEN, from, new Date(until.getTime() - 1), fixed);
    }

    String toText() {
        ValueKind kind = ColumnType.get(column).getValueKind();
        // Five fields joined by '|', bounds written by the column's kind; a null bound writes as
        // empty text.
        return column + "|" + operator + "|" + kind.text(from) + "|" + kind.text(to) + "|" + fixed;
    }

    static FilterRange fromText(String text) {
        // The -1 limit keeps trailing empty fields, so an empty to bound still gives five parts.
        String[] parts = text.split("\\|", -1);
        int column = Integer.parseInt(parts[0]);
        ValueKind kind = ColumnType.get(column).getValueKind();
        return new FilterRange(column, Operator.valueOf(parts[1]), kind.read(parts[2]), kind.read(parts[3]),
                Boolean.parseBoolean(parts[4]));
    }
}
