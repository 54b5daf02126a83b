package com.l99.widget;

/**
 * Told when a {@link BottomScrollView} over-scrolls; clamped is true at the scroll limit.
 */
public interface OnScrollToBottomListener {
    void onToggle(boolean clamped);
}
