package com.l99.events.user;

/**
 * Nickname of the current user changed.
 */
public class NicknameEvent {
    private final String value;

    public NicknameEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
