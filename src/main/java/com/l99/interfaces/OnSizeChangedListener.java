/*
 * Receives the new width and height and the previous width and height after a size change.
 */
package com.l99.interfaces;

public interface OnSizeChangedListener {
	public void onSizeChanged(int w, int h, int oldw, int oldh);
}
