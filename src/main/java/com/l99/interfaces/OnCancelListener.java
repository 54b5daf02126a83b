/*
 * No-argument callback invoked when the user cancels.
 */
package com.l99.interfaces;

public interface OnCancelListener {
	public void cancelListener();
}
