/*
 * Callback that MyPinchImageView calls when a lone single tap occurs.
 */
package com.l99.ui.image.view;

public interface CloseWindowListener {

	public void onClose();

}
