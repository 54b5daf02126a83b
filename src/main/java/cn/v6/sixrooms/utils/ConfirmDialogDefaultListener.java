/*
 * Forwards both button presses to a DialogCallback with code 0. It does nothing when the callback
 * is null, which is what createMessageDialog passes.
 */
package cn.v6.sixrooms.utils;

class ConfirmDialogDefaultListener implements ConfirmDialogListener {
	private final DialogCallback listener;
	final DialogBuilder dialog;

	ConfirmDialogDefaultListener(DialogBuilder dialog, DialogCallback cl) {
        this.dialog = dialog;
		this.listener = cl;
	}

	@Override
	public void onConfirm() {
		if (listener != null) {
			listener.onConfirm(0);
		}
	}

	@Override
	public void onCancel() {
		if (listener != null) {
			listener.onCancel(0);
		}
	}

}
