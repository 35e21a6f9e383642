package com.brabeza.chart;

/**
 * A mark on the time line of a range key.
 */
public interface Marker {
}
