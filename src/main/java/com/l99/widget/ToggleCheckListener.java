/*
 * Callback that receives the ToggleButton and its new checked state.
 */
package com.l99.widget;

public interface ToggleCheckListener {
	public void onCheckedChanged(ToggleButton view, boolean isChecked);

}
