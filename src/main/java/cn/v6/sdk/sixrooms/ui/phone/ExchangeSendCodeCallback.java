/*
 * Called after a verify code is sent from the exchange dialog; on success it only refreshes the
 * dialog's phone hint and leaves its visibility unchanged.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.StringCallback;
import cn.v6.sixrooms.widgets.phone.CodeVerifyDialog;

class ExchangeSendCodeCallback implements StringCallback {

    final ExchangeSubmitClickListener parent;
    private final CodeVerifyDialog dialog;

    ExchangeSendCodeCallback(ExchangeSubmitClickListener parent, CodeVerifyDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String phone) {
        dialog.showPhoneHint(phone);
    }
}
