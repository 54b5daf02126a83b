package com.l99.events.main;

/**
 * Count for the badge of the personal tab; 0 clears it.
 */
public class TabBadgeEvent {
    private final int count;

    public TabBadgeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
