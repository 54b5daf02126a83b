/*
 * Adapts a ConfirmDialogListener to a DialogCallback and passes the stored code for both buttons.
 * Unlike ConfirmDialogDefaultListener it has no null check, so the callback must not be null.
 */
package cn.v6.sixrooms.utils;

class ConfirmDialogCodeListener implements ConfirmDialogListener {
	private final DialogCallback listener;
	private final int code;
	final DialogBuilder dialog;

	ConfirmDialogCodeListener(DialogBuilder dialog, DialogCallback cl, int code) {
        this.dialog = dialog;
		this.listener = cl;
		this.code = code;
	}

	@Override
	public void onConfirm() {
		listener.onConfirm(code);
	}

	@Override
	public void onCancel() {
		listener.onCancel(code);
	}

}
