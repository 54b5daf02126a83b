/*
 * Text watcher that, on every change, runs the password field's text through
 * LoginFragment.filterInput and keeps the cursor at its end.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneNumberTextWatcher implements TextWatcher {

    final LoginFragment fragment;

    PhoneNumberTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String originalText = fragment.passwordInput.getText().toString();
        String formattedText = LoginFragment.filterInput(originalText);
        // setText is called only when filtering changed the text, so a value that filterInput
        // returns unchanged is not rewritten and raises no further change events.
        if (!originalText.equals(formattedText)) {
            fragment.passwordInput.setText(formattedText);
        }
        fragment.passwordInput.setSelection(fragment.passwordInput.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
