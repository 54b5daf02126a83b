/*
 * Carries one group chat message for a list refresh; setting it while the MQTT agent is
 * disconnected also marks that message's send state as "fail".
 */
package com.l99.im_mqtt.event;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.dao.ChatMsg;

public class MqGroupMsgListRefreshEvent {
    private ChatMsg mChatMsg;

    public void setChatMsg(ChatMsg chatMsg) {
        mChatMsg = chatMsg;
        if (!MQTTAgent.getInstance().isConnected()) {
            mChatMsg.setSendMsgState("fail");//MQTT服务器未链接上不显示转圈圈
        }
    }

    public ChatMsg getChatMsg() {
        return mChatMsg;
    }
}
