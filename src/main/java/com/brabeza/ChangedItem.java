package com.brabeza;

/**
 * An item reported as changed to a selection listener.
 */
public class ChangedItem {
}
