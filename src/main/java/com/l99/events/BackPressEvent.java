package com.l99.events;

/**
 * Back key pressed on a page holding a web view; the visible web page goes back or closes.
 */
public class BackPressEvent {
    public BackPressEvent() {
    }
}
