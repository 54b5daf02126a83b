package com.l99.event;

/**
 * The chat partner was followed from the attention tip of the chat page.
 */
public class FollowEvent {
    public FollowEvent() {
    }
}
