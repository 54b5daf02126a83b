/*
 * Forwards only the confirm press to a DialogCallback, with the stored code. The cancel press is
 * ignored, and a null callback is tolerated.
 */
package cn.v6.sixrooms.utils;

class ConfirmOnlyListener implements ConfirmDialogListener {
	private final DialogCallback listener;
	private final int code;
	final DialogBuilder dialog;

	ConfirmOnlyListener(DialogBuilder dialog, DialogCallback cl, int code) {
        this.dialog = dialog;
		this.listener = cl;
		this.code = code;
	}

	@Override
	public void onConfirm() {
		if (listener != null) {
			listener.onConfirm(code);
		}
	}

	@Override
	public void onCancel() {

	}

}
