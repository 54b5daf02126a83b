/*
 * After a code is verified, stores the returned text as the token for the user's key, closes the
 * verify dialog and shows a success tip.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.TextListener;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogBuilder;
import cn.v6.sixrooms.widgets.phone.CodeVerifyDialog;

class VerifySuccessCallback implements TextListener {

    final VerifyCodeClickListener parent;
    private final CodeVerifyDialog dialog;

    VerifySuccessCallback(VerifyCodeClickListener parent, CodeVerifyDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onResult(String result) {
        // The stored value is the server's result string, keyed by userKey, and is saved before
        // the dialog closes.
        DeviceUtils.saveToken(parent.activity.activity, parent.activity.userKey, result);
        dialog.dismiss();
        new DialogBuilder(parent.activity.activity)
                .createTipDialog("验证成功")
                .show();
    }
}
