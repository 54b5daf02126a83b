package com.l99.events.refresh;

/**
 * The online show list should be requested again.
 */
public class RefreshEvent {
    public RefreshEvent() {
    }
}
