package com.l99.events.account;

/**
 * Count of new visitors of the current user.
 */
public class NewAccessCountEvent {
    private final int count;

    public NewAccessCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
