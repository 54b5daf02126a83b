package com.l99.event;

/**
 * Scroll state of a reading list: View.GONE (8) while scrolling, View.VISIBLE (0) when idle. It
 * sets the publish button, so it is delivered to the receivers of PublishVisibilityEvent.
 */
public class ScrollEvent extends PublishVisibilityEvent {
    public ScrollEvent(int type) {
        super(type);
    }
}
