package com.l99.widget;

/**
 * Told of each new count of a {@link NumberAdjustView}.
 */
public interface NumberChangeListener {
    void onNumberChanged(int value);
}
