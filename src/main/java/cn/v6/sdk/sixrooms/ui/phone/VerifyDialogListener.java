/*
 * Buttons of the login verify prompt: confirm asks the login fragment to get a code for the stored
 * phone, cancel finishes the login activity.
 */
package cn.v6.sdk.sixrooms.ui.phone;

class VerifyDialogListener implements cn.v6.sixrooms.utils.DialogCallback {

    final LoginCallback parent;
    private final String phone;

    VerifyDialogListener(LoginCallback parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onConfirm(int id) {
        parent.fragment.getVerifyCode(phone);
    }

    @Override
    public void onCancel(int id) {
        parent.fragment.loginActivity.finish();
    }
}
