package com.l99.events.data;

/**
 * Like sent from a nice sub item; delivered to the receivers of the dashboard LikeEvent.
 */
public class LikeEvent extends com.l99.event.dashboard.LikeEvent {
    public LikeEvent(boolean like, int position, int type, long dashboardId) {
        super(like, position, type, dashboardId);
    }
}
