/*
 * Confirm action of the member expand dialog: it closes the dialog and, when the chat has a room
 * id, queries the room data again.
 */
package com.l99.im_mqtt.ui;

import android.text.TextUtils;

import com.l99.interfaces.ConfirmListener;

class MemberExpandConfirmListener implements ConfirmListener {
    final MqGroupChatActivity chatActivity;

    MemberExpandConfirmListener(MqGroupChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void confirmListener() {
        this.chatActivity.mDialog.dismiss();
        // TextUtils.isEmpty treats null and "" alike, so neither starts a query.
        if (!TextUtils.isEmpty(this.chatActivity.roomIdStr))
            this.chatActivity.queryData();
    }
}
