/*
 * Click handler for the code-verify dialog's get-code action: asks the chat room client to send a
 * verify code for the activity's userKey and stored token, with ExchangeSendCodeCallback handling
 * the reply.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.ChatRoomClient;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.widgets.phone.CodeVerifyDialog;

class ExchangeSubmitClickListener implements View.OnClickListener {

    final ExchangeBean6ToCoin6Activity activity;
    private final CodeVerifyDialog dialog;
    private final ChatRoomClient requester;

    ExchangeSubmitClickListener(ExchangeBean6ToCoin6Activity activity, CodeVerifyDialog dialog, ChatRoomClient requester) {
        this.activity = activity;
        this.dialog = dialog;
        this.requester = requester;
    }

    @Override
    public void onClick(View view) {
        // Disabled before the request goes out, so further taps send nothing while it stays off.
        dialog.setGetCodeEnabled(false);
        requester.sendVerifyCode(activity.userKey, DeviceUtils.readToken(activity.activity), new ExchangeSendCodeCallback(this, dialog));
    }
}
