package com.l99.event.message;

/**
 * Message for the user, shown by the receiver.
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
