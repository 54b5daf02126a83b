package com.l99.event;

/**
 * Count of new activities behind the red point of the activities page.
 */
public class RedpointEvent {
    private final int count;

    public RedpointEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
