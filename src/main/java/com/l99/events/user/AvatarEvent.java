package com.l99.events.user;

/**
 * Avatar of the current user changed.
 */
public class AvatarEvent {
    private final String value;

    public AvatarEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
