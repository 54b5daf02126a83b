package com.l99.event.dashboard;

/**
 * The focus list finished a refresh started elsewhere: the refresh indicator stops.
 */
public class RefreshEvent {
    public RefreshEvent() {
    }
}
