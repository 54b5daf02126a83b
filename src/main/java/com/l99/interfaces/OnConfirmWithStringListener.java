/*
 * Confirm callback that carries one string result.
 */
package com.l99.interfaces;

public interface OnConfirmWithStringListener {
	public void confirmListener(String string);
}
