/*
 * Callback that passes a position and a checked flag to implementers.
 */
package com.l99.interfaces;

public interface CheckedListener {
    public void onChecked(int position, boolean checked);
}
