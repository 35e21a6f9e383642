package com.brabeza;

/**
 * A child of a group record: its id, and the record once the document has resolved it.
 */
public class ChildEntry {

    private final int id;
    /**
     * Null until the document resolves it, and stays null when no record has the id.
     */
    private Record record;

    public ChildEntry(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Record getRecord() {
        return record;
    }

    void setRecord(Record record) {
        this.record = record;
    }
}
