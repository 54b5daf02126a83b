package com.l99.event.selection;

/**
 * The tab of a reading category was selected again: that list refreshes or goes back to the top.
 */
public class SelectionEvent {
    private final String categoryId;

    public SelectionEvent(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
