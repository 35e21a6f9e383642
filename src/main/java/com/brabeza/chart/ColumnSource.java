package com.brabeza.chart;

/**
 * A source of the record table's columns.
 */
public interface ColumnSource {
}
