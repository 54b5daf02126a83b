package com.l99.event.dashboard;

import com.l99.event.comment.CommentCountEvent;

/**
 * The comment count of a dashboard changed by count. position is its index in the list it was
 * opened from and type tells which list (ContentConstants); dashboardId is used when type is not
 * TYPE_DASHBOARD. Also delivered to the receivers of CommentCountEvent.
 */
public class CommentEvent extends CommentCountEvent {
    private final int position;
    private final int type;

    public CommentEvent(int count, int position, int type, long dashboardId) {
        super(dashboardId, count);
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
