package com.brabeza.spv.data.shadowData;

/**
 * A note with an icon that the user attaches to a record.
 */
public class Annotation {

    private final long id;
    private final String text;
    private final String iconName;

    /**
     * The fields never change after construction, so a changed note means a new Annotation.
     */
    public Annotation(long id, String text, String iconName) {
        this.id = id;
        this.text = text;
        this.iconName = iconName;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getIconName() {
        return iconName;
    }
}
