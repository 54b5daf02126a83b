/*
 * Called with the code the user typed in the verify dialog; sends it with the activity's userKey
 * and stored token to the chat room client, and VerifySuccessCallback handles a successful reply.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.ChatRoomClient;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.widgets.phone.CodeVerifyDialog;
import cn.v6.sixrooms.widgets.phone.CodeVerifyListener;

class VerifyCodeClickListener implements CodeVerifyListener {

    final ExchangeBean6ToCoin6Activity activity;
    private final ChatRoomClient requester;
    private final CodeVerifyDialog dialog;

    VerifyCodeClickListener(ExchangeBean6ToCoin6Activity activity, ChatRoomClient requester, CodeVerifyDialog dialog) {
        this.activity = activity;
        this.requester = requester;
        this.dialog = dialog;
    }

    @Override
    public void onClick(String code) {
        // No local check is made on the code; an empty string is sent as is.
        requester.verifyCode(
                activity.userKey,
                DeviceUtils.readToken(activity.activity),
                code,
                new VerifySuccessCallback(this, dialog)
        );
    }
}
