/*
 * Hands the trimmed text of the dialog's code input to the dialog's listener when OK is clicked.
 * The dialog is not dismissed here.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * 验证码对话框的确定: 把输入的验证码交给 CodeVerifyListener。
 */
class OkClickListener implements View.OnClickListener {
	final CodeVerifyDialog dialog;

	OkClickListener(CodeVerifyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, a click does nothing.
		if (dialog.listener != null) {
			dialog.listener.onClick(dialog.codeInput.getText().toString().trim());
		}
	}
}
