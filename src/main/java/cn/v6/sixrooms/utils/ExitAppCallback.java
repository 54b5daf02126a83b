/*
 * Either button dismisses the account-conflict dialog held in LoginUtils.dialog and closes
 * everything through V6Coop.closeAll.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sdk.sixrooms.coop.V6Coop;

/**
 * 退出应用程序回调函数
 */
class ExitAppCallback implements DialogCallback {
	@Override
	public void onConfirm(int code) {
		// Dismissing also fires ExitOnDismissListener, so closeAll can run twice.
		LoginUtils.dialog.dismiss();
		V6Coop.closeAll();
	}

	@Override
	public void onCancel(int code) {
		LoginUtils.dialog.dismiss();
		V6Coop.closeAll();
	}
}
