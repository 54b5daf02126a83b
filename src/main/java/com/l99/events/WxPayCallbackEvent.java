package com.l99.events;

/**
 * Result code of a WeChat payment started from a web page, handed back to the page script.
 */
public class WxPayCallbackEvent {
    private final int result;

    public WxPayCallbackEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
