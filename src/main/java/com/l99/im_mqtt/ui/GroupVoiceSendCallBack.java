/*
 * Turns a finished voice recording into a group audio message. The local file path and the
 * duration go straight to MqMsgSendHelper, and then a send event is reported.
 */
package com.l99.im_mqtt.ui;

import com.l99.bedutils.AppUtils;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.audio.VoiceRecordCallBack;

class GroupVoiceSendCallBack implements VoiceRecordCallBack {
    final MqGroupChatActivity chatActivity;

    GroupVoiceSendCallBack(MqGroupChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void sendVoiceMsg(String localUrl, int duration) {
        MqMsgSendHelper.sendGroupAudioMsg(localUrl, duration, 0L);
        AppUtils.reportEventWithParam("发送语音", "Chat_In_Room");
    }
}
