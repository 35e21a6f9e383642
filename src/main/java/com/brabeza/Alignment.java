package com.brabeza;

/**
 * Horizontal alignment of a table column.
 */
public enum Alignment {
    /**
     * Declaration order sets the ordinals: LEFT is 0, RIGHT is 1.
     */
    LEFT,
    RIGHT
}
