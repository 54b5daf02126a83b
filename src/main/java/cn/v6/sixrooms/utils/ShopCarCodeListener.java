/*
 * Forwards ShopCarDialog button events to a DialogCallback with the stored code, as set up by
 * createCustomDialog. The callback must not be null.
 */
package cn.v6.sixrooms.utils;

class ShopCarCodeListener implements ShopCarListener {
	private final DialogCallback listener;
	private final int code;
	final DialogBuilder dialog;



	ShopCarCodeListener(DialogBuilder dialog, DialogCallback cl, int code) {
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
