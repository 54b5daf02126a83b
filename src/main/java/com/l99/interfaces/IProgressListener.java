/*
 * Callback invoked when a progress element is clicked.
 */
package com.l99.interfaces;

public interface IProgressListener {
	public void onProgressClicked();
}
