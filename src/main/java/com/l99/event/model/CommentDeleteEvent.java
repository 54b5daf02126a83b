package com.l99.event.model;

import com.l99.event.dashboard.CommentEvent;

/**
 * A comment was deleted on the dashboard detail page (count -1); delivered to the receivers of
 * CommentEvent and CommentCountEvent.
 */
public class CommentDeleteEvent extends CommentEvent {
    public CommentDeleteEvent(int count, int position, int type, long dashboardId) {
        super(count, position, type, dashboardId);
    }
}
