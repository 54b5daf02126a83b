package com.l99.event.badge;

/**
 * Count shown in the badge of the dynamic tab; 0 or less hides it.
 */
public class BadgeEvent {
    private final int count;

    public BadgeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
