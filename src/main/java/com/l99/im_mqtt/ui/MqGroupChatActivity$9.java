package com.l99.im_mqtt.ui;

import com.l99.bedutils.AppUtils;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.audio.VoiceRecordCallBack;

class MqGroupChatActivity$9 implements VoiceRecordCallBack {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$9(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void sendVoiceMsg(String paramString, int paramInt) {
        // Forwards the recording's string and int unchanged with 0L as the last argument, then
        // reports an analytics event.
        MqMsgSendHelper.sendGroupAudioMsg(paramString, paramInt, 0L);
        AppUtils.reportEventWithParam("发送语音", "Chat_In_Room");
    }
}
