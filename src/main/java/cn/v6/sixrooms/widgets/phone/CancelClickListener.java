/*
 * Dismisses the CodeVerifyDialog it was built with whenever its view is clicked.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * 验证码对话框的取消: 关闭对话框。
 */
class CancelClickListener implements View.OnClickListener {
	final CodeVerifyDialog dialog;

	CancelClickListener(CodeVerifyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
