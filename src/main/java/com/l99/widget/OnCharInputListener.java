/*
 * Callback that receives one character per call.
 */
package com.l99.widget;

public interface OnCharInputListener {
	public void onCharInput(char c);
}
