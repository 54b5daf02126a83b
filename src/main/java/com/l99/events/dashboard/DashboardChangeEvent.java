package com.l99.events.dashboard;

import com.l99.event.dashboard.LikeEvent;

/**
 * Like sent from a nice content item; delivered to the receivers of LikeEvent.
 */
public class DashboardChangeEvent extends LikeEvent {
    public DashboardChangeEvent(boolean like, int position, int type, long dashboardId) {
        super(like, position, type, dashboardId);
    }
}
