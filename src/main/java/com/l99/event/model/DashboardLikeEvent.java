package com.l99.event.model;

import com.l99.event.dashboard.LikeEvent;

/**
 * Like sent from the dashboard detail page; delivered to the receivers of LikeEvent.
 */
public class DashboardLikeEvent extends LikeEvent {
    public DashboardLikeEvent(boolean like, int position, int type, long dashboardId) {
        super(like, position, type, dashboardId);
    }
}
