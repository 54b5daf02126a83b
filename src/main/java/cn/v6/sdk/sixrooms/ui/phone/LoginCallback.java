/*
 * Receives login results for LoginFragment and drives its verify-code row, loading dialog and
 * error reporting; a failure that carries a phone number opens a prompt offering to send a code to
 * it, handled by VerifyDialogListener.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.StringIds;

class LoginCallback implements cn.v6.sixrooms.engine.PictureActionCallback {

    final LoginFragment fragment;
    /**
     * Replaced with a new builder on each onFailure call.
     */
    private cn.v6.sixrooms.utils.DialogBuilder dialog;

    LoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCodeReceived(int status) {
        // A status-only reply clears the code requirement before the error is shown.
        fragment.needVerifyCode = false;
        fragment.loginActivity.dismissLoadingDialog();
        fragment.loginActivity.showRequestError(status);
    }

    @Override
    public void onToggleChanged(Boolean show, boolean isClear) {
        // Follows whether the code input is shown.
        fragment.needVerifyCode = show;
        if (show) {
            // If the row is already visible the code view is refreshed; otherwise the row is
            // revealed and the loading dialog closed so the user can type the code.
            if (fragment.verifyCodeLayout.getVisibility() == View.VISIBLE) {
                fragment.verifyCodeView.refresh();
            } else {
                fragment.verifyCodeLayout.setVisibility(View.VISIBLE);
                fragment.loginActivity.dismissLoadingDialog();
            }
        } else {
            fragment.verifyCodeLayout.setVisibility(View.GONE);
            if (isClear) {
                fragment.verifyCodeView.refresh();
            }
        }
    }

    @Override
    public void onFailure(String status, String phone) {
        fragment.loginActivity.dismissLoadingDialog();
        dialog = new cn.v6.sixrooms.utils.DialogBuilder(fragment.loginActivity);
        // Dialog id 22; labels are passed cancel first, then confirm, as in the shop purchase
        // dialog.
        dialog.createDialogWithButtons(
                22,
                fragment.getResources().getString(StringIds.tip_show_tip_title),
                fragment.getResources().getString(StringIds.other_place_login_get_msg_verify),
                fragment.getResources().getString(StringIds.phone_cancel),
                fragment.getResources().getString(StringIds.get_verify),
                new VerifyDialogListener(this, phone)
        ).show();
    }

    @Override
    public void onMessageReceived(int status, String message) {
        // Nothing runs once the activity is finishing; a null loginActivity does not stop the flow
        // here.
        if (fragment.loginActivity != null && fragment.loginActivity.isFinishing()) {
            return;
        }
        // The keyboard is hidden from all three inputs before the result is handled.
        fragment.inputManager.hideSoftInputFromWindow(fragment.usernameInput.getWindowToken(), 0);
        fragment.inputManager.hideSoftInputFromWindow(fragment.passwordInput.getWindowToken(), 0);
        fragment.inputManager.hideSoftInputFromWindow(fragment.verifyCodeInput.getWindowToken(), 0);
        fragment.handleLoginResult(status, message);
    }
}
