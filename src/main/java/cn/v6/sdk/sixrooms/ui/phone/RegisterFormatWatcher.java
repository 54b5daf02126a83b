/*
 * Keeps the register password field free of the characters that
 * RegisterFragment.filterSpecialChars removes, re-filtering on each text change.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterFormatWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterFormatWatcher(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    /**
     * setText is called only when filtering changed the text. That call fires this watcher again,
     * and the nested pass compares once more before setting anything. The cursor is moved to the
     * end on every pass.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String result = this.fragment.passwordInput.getText().toString();
        String str = RegisterFragment.filterSpecialChars(result);
        if (!result.equals(str)) {
            this.fragment.passwordInput.setText(str);
        }
        this.fragment.passwordInput.setSelection(this.fragment.passwordInput.length());
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
