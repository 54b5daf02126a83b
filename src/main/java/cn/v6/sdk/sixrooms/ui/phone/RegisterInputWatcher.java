/*
 * Clears the register fragment's usernameChecked flag on every text change. This lets
 * RegisterUsernameFocusListener send checkUsername again on the next focus gain.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterInputWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterInputWatcher(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.usernameChecked = false;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
