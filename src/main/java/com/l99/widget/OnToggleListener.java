/*
 * Callback that receives the new on or off state as a boolean.
 */
package com.l99.widget;

public interface OnToggleListener {
	public void onToggle(boolean on);
}
