/*
 * Voice-recording callback: when a recording is finished, it sends the audio file and its length
 * through MqMsgSendHelper, then scrolls the chat to the bottom where the new message appears.
 */
package com.l99.im_mqtt.ui;

import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.audio.VoiceRecordCallBack;

class MqPrivateChatActivity$5 implements VoiceRecordCallBack {
    final MqPrivateChatActivity activity;

    MqPrivateChatActivity$5(MqPrivateChatActivity activity) {
        this.activity = activity;
    }

    public void sendVoiceMsg(String filePath, int timeLength) {
        MqMsgSendHelper.sendAudioMqMsg(filePath, timeLength, 0L);
        this.activity.scrollToBottom();
    }
}
