/*
 * Text watcher for the login form: any edit clears the fragment's verify-code flag and hides the
 * code row, dropping a code prompt raised earlier.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearErrorTextWatcher implements TextWatcher {

    final LoginFragment fragment;

    ClearErrorTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, deletions included; the flag and the row are reset together so
        // they stay in step.
        fragment.needVerifyCode = false;
        fragment.verifyCodeLayout.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
