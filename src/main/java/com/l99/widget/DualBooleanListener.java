/*
 * Callback that receives the new states of two paired boolean toggles.
 */
package com.l99.widget;

public interface DualBooleanListener {
	public void onToggle(boolean left, boolean right);
}
