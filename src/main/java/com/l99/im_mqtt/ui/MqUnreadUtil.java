/*
 * Keeps chat-room notification state in one lazily created instance shared by the whole process:
 * cancelNotification clears a room's notification-bar entry through the MQTT agent, and a flag
 * stored only in memory records whether room group messages are notified. The flag starts at true
 * in every new process.
 */
package com.l99.im_mqtt.ui;

import android.text.TextUtils;

import com.calmeto.mqttsdk.core.MQTTAgent;

/**
 * 聊天室未读消息的通知：按房间 id 移除通知栏上的通知，并记录是否提示房间群消息。
 */
public class MqUnreadUtil {
    private static MqUnreadUtil instance;

    /** 是否在通知栏提示房间群消息 */
    private boolean notifyRoomGroup = true;

    private MqUnreadUtil() {
    }

    public static synchronized MqUnreadUtil getUnitInstance() {
        if (instance == null) {
            instance = new MqUnreadUtil();
        }
        return instance;
    }

    /**
     * 通知以房间 id 作为通知 id 显示，所以按房间 id 移除。
     */
    public void cancelNotification(String roomId) {
        // Integer.parseInt throws on empty or non-digit input, so ids like "" or "r12" are ignored
        // without any notification being removed.
        if (TextUtils.isEmpty(roomId) || !TextUtils.isDigitsOnly(roomId)) {
            return;
        }
        MQTTAgent.getInstance().removeNotificationByChatTo(Integer.parseInt(roomId));
    }

    public void setNotifyRoomGroup(boolean notifyRoomGroup) {
        this.notifyRoomGroup = notifyRoomGroup;
    }

    public boolean isNotifyRoomGroup() {
        return notifyRoomGroup;
    }
}
