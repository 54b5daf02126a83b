package com.l99.events;

/**
 * A new laba (loudspeaker) message arrived; the find page shows its banner.
 */
public class LabaEvent {
    public LabaEvent() {
    }
}
