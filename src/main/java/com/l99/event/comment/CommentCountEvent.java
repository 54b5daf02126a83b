package com.l99.event.comment;

/**
 * The comment count of a dashboard changed by count (negative when a comment was deleted).
 */
public class CommentCountEvent {
    private final long dashboardId;
    private final int count;

    public CommentCountEvent(long dashboardId, int count) {
        this.dashboardId = dashboardId;
        this.count = count;
    }

    public long getDashboardId() {
        return dashboardId;
    }

    public int getCount() {
        return count;
    }
}
