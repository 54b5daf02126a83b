/*
 * Runs after the dispatcher's one-second delay to notify about one arrived private message. It
 * returns early when the arrival was flagged as a notification while a private chat is open and
 * the app is in the foreground. Otherwise it reloads the message by its write id and, only if the
 * message is unread (hasRead not 1), passes the wrapped message to ChatNotifier.loadSenderAvatar.
 */
package com.l99.im_mqtt.singlechat;

import com.l99.DoveboxApp;
import com.l99.bedutils.notify.ChatNotifier;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.utils.EasyUtils;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.entity.NewMsgArrive;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;

public class ShowNotifyTask implements Runnable {
    /**
     * Holds the wrapped message from the last run; it stays null whenever run returns early.
     */
    ChatMsgExt message;

    private EventMsgArrived eventMsgArrived;

    public ShowNotifyTask(EventMsgArrived e) {
        this.eventMsgArrived = e;
    }

    @Override
    public void run() {
        if (eventMsgArrived.isNewMsgArriveNotification() && MQTTAgent.getInstance().isPrivateChat() && EasyUtils.isAppOnForeground(DoveboxApp.getInstance()))
            return;
        NewMsgArrive newMsgArrive = eventMsgArrived.getNewMsgArrive();
        ChatMsg chatMsg = null;
        if (newMsgArrive != null) {
            chatMsg = MQTTDbOperation.getInstance().getSingleChatMsg(newMsgArrive.getWriteId());
        }
        if (chatMsg == null) {
            return;
        }
        if (chatMsg.getHasRead() == 1) return;
        message = new ChatMsgExt(chatMsg);
        ChatNotifier.loadSenderAvatar(message);
    }
}
