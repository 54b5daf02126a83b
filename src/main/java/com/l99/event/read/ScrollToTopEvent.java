package com.l99.event.read;

import com.l99.event.selection.SelectionEvent;

/**
 * Double tap on the reading title: the list of categoryId goes back to position (0 is the top)
 * or refreshes when it is already there. Delivered to the receivers of SelectionEvent.
 */
public class ScrollToTopEvent extends SelectionEvent {
    private final int position;

    public ScrollToTopEvent(int position, String categoryId) {
        super(categoryId);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
