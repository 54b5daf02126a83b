package com.l99.event.dashboard;

/**
 * A dashboard was liked. position is its index in the list it was opened from, type tells which
 * list (ContentConstants), dashboardId is used when type is not TYPE_DASHBOARD.
 */
public class LikeEvent {
    private final boolean like;
    private final int position;
    private final int type;
    private final long dashboardId;

    public LikeEvent(boolean like, int position, int type, long dashboardId) {
        this.like = like;
        this.position = position;
        this.type = type;
        this.dashboardId = dashboardId;
    }

    public boolean isLike() {
        return like;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public long getDashboardId() {
        return dashboardId;
    }
}
