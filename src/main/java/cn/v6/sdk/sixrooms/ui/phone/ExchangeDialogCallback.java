/*
 * When the phone number arrives, puts it into the code-verify dialog as a hint and only then shows
 * the dialog, so it opens with the hint already set.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.CodeVerifyDialog;

class ExchangeDialogCallback implements cn.v6.sixrooms.engine.StringCallback {

    final ExchangeBean6ToCoin6Activity activity;
    private final CodeVerifyDialog dialog;

    ExchangeDialogCallback(ExchangeBean6ToCoin6Activity activity, CodeVerifyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String phone) {
        dialog.showPhoneHint(phone);
        dialog.show();
    }
}
