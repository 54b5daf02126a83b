package com.l99.events.match;

/**
 * Action chosen in the speed match dialog: 0 next match, 1 say hi.
 */
public class SpeedMatchEvent {
    private final int action;

    public SpeedMatchEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
