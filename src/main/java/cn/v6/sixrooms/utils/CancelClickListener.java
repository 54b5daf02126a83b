/*
 * Cancel-button click handler. It calls the dialog's ConfirmDialogListener if one is set, then
 * always dismisses the dialog.
 */
package cn.v6.sixrooms.utils;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
	final ConfirmDialog dialog;

	CancelClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onCancel();
		}
		dialog.dismiss();
	}
}
