/*
 * Click handler tied to one group chat message; each click passes that stored message to
 * MqMsgSendHelper.resendGroupMsg so the same message is sent again.
 */
package com.l99.im_mqtt.ui;

import android.view.View;

import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.entity.ChatMsgExt;

class MqTeamMsgAdapter$MsgStatusClickListener implements View.OnClickListener {
    final MqTeamMsgAdapter this$0;

    private ChatMsgExt reMessage;

    public MqTeamMsgAdapter$MsgStatusClickListener(MqTeamMsgAdapter adapter, ChatMsgExt message) {
        this$0 = adapter;
        reMessage = message;
    }

    @Override
    public void onClick(View v) {
        MqMsgSendHelper.resendGroupMsg(reMessage);
    }
}
