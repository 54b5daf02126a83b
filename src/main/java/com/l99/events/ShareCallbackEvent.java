package com.l99.events;

/**
 * Result of a share started from a web page, handed back to the page script.
 */
public class ShareCallbackEvent {
    private final int result;

    public ShareCallbackEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
