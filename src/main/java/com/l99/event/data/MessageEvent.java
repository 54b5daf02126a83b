package com.l99.event.data;

/**
 * Message for the user, shown as a dialog by the receiver.
 */
public class MessageEvent {
    private final String data;

    public MessageEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
