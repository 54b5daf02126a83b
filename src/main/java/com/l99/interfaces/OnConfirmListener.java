/*
 * No-argument callback invoked when the user confirms.
 */
package com.l99.interfaces;

public interface OnConfirmListener {
	public void confirmListener();
}
