package com.l99.event;

/**
 * Shows (type 0) or hides (any other type) the publish button of the reading page.
 */
public class PublishVisibilityEvent {
    private final int type;

    public PublishVisibilityEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
