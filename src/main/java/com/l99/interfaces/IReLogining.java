/*
 * Callback invoked after logging in again has finished.
 */
package com.l99.interfaces;

public interface IReLogining {
	public void onReLogined();
}
