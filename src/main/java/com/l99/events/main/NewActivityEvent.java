package com.l99.events.main;

/**
 * New activity mark: state 1 shows it, other states hide it.
 */
public class NewActivityEvent {
    private final int state;

    public NewActivityEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
