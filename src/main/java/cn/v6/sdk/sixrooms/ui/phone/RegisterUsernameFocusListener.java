/*
 * Validates the register username when its field gains focus and, if valid and not yet checked,
 * asks the engine to check it.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.StringIds;

class RegisterUsernameFocusListener implements View.OnFocusChangeListener {
    final RegisterFragment fragment;

    RegisterUsernameFocusListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    /**
     * Losing focus and empty text do nothing. Text with a space shows the blank tip. Text made
     * only of ASCII letters, digits, underscores or CJK ideographs U+4E00 to U+9FA5 passes, and
     * anything else shows the special-character tip. For example, "ab_1" passes and "a-b" does
     * not.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String userName = this.fragment.usernameInput.getText().toString();
            if (!userName.isEmpty()) {
                if (userName.contains(" ")) {
                    this.fragment.userActivity.showToast(this.fragment.userActivity.getResources().getString(StringIds.tip_username_containBlank));
                } else if (userName.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$")) {
                    if (!this.fragment.usernameChecked) {
                        // The flag is set first so repeated focus gains send one check. submitting
                        // is cleared so RegisterCallback.onSuccess does not call register() for
                        // this check.
                        this.fragment.usernameChecked = true;
                        this.fragment.submitting = false;
                        this.fragment.engine.checkUsername(userName);
                    }
                } else {
                    this.fragment.userActivity.showToast(this.fragment.getActivity().getResources().getString(StringIds.username_contain_special_characters));
                }
            }
        }
    }
}
