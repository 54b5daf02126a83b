/*
 * Confirm callback that carries one int result.
 */
package com.l99.interfaces;

public interface OnConfirmWithValueListener {
	public void confirmListener(int result_1);
}
