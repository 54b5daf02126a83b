/*
 * Cancel callback that carries one int value.
 */
package com.l99.interfaces;

public interface OnCancelWithValueListener {
	public void cancelListener(int value);
}
