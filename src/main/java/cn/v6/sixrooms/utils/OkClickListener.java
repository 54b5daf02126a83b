/*
 * Confirm-button click handler. It calls the dialog's listener onConfirm if one is set, then
 * always dismisses the dialog.
 */
package cn.v6.sixrooms.utils;

import android.view.View;

class OkClickListener implements android.view.View.OnClickListener {
	final ConfirmDialog dialog;
	OkClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onConfirm();
		}
		dialog.dismiss();
	}
}
