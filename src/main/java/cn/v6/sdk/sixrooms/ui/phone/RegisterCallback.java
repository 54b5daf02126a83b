/*
 * Handles registration-engine replies for the register fragment. A count error clears
 * usernameChecked so a later focus event checks the name again, hides the loading dialog and
 * reports the status. An error hides the soft keyboard for the focused view and hands the status
 * and message to onRegisterResult.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.inputmethod.InputMethodManager;

import cn.v6.sixrooms.engine.PictureUploadCallback;

class RegisterCallback implements PictureUploadCallback {
    final RegisterFragment fragment;

    RegisterCallback(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    public void onError(int statusCode, String message) {
        this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.fragment.onRegisterResult(statusCode, message);
    }

    public void onCount(int statusCode) {
        this.fragment.usernameChecked = false;
        this.fragment.userActivity.dismissLoadingDialog();
        this.fragment.userActivity.showRequestError(statusCode);
    }

    /**
     * register() runs only when result is false and the fragment is submitting. A true result, or
     * a check with submitting cleared by the focus listener, does nothing. result must not be
     * null, as it is unboxed.
     */
    public void onSuccess(Boolean result) {
        if (!result && this.fragment.submitting) {
            this.fragment.engine.register();
        }
    }
}
