package com.l99.events;

/**
 * State of the team pages changed; the value tells the receivers which change (2 is posted when the team list is left from the level dialog).
 */
public class StateChangeEvent {
    private final int state;

    public StateChangeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
