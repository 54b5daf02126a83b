package com.l99.event;

import com.l99.events.BackPressEvent;

/**
 * Back pressed on the activities page while a web or mall page is shown there: that page goes back
 * itself. Delivered to the receivers of BackPressEvent.
 */
public class BackEvent extends BackPressEvent {
    public BackEvent() {
        super();
    }
}
