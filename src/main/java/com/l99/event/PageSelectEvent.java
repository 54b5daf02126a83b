package com.l99.event;

/**
 * Page of the nearby container to show (0 nearby, 1 latest, 2 online).
 */
public class PageSelectEvent {
    private final int index;

    public PageSelectEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
