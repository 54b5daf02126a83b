/*
 * Keeps the verification dialog's OK button in step with the code input: after each edit, the
 * button is clickable and enabled only when the text is not blank.
 */
package cn.v6.sixrooms.widgets.phone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 输入了验证码才能点确定。
 */
class CodeTextWatcher implements TextWatcher {
	final CodeVerifyDialog dialog;

	CodeTextWatcher(CodeVerifyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed first, so input made only of spaces counts as empty and keeps OK
		// disabled.
		boolean hasCode = !TextUtils.isEmpty(s.toString().trim());
		// Both flags are set from the same value, so the button looks disabled and also ignores
		// taps.
		dialog.okButton.setClickable(hasCode);
		dialog.okButton.setEnabled(hasCode);
	}
}
