package com.l99.event.dashboard;

import com.l99.event.ReadState;

/**
 * A dashboard was deleted: index is its list position, viewMode the content type. It is the delete
 * event of the mood lists, so it is delivered to the receivers of ReadState.
 */
public class DashboardDeletedEvent extends ReadState {
    public DashboardDeletedEvent(int index, int viewMode, long dashboardId) {
        super(index, viewMode, dashboardId);
    }
}
