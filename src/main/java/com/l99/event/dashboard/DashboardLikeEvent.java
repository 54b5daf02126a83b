package com.l99.event.dashboard;

/**
 * Like sent from a content item; delivered to the receivers of LikeEvent.
 */
public class DashboardLikeEvent extends LikeEvent {
    public DashboardLikeEvent(boolean like, int position, int type, long dashboardId) {
        super(like, position, type, dashboardId);
    }
}
