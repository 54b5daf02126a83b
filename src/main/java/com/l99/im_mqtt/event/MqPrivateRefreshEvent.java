/*
 * Wraps one ChatMsg for getMsg; the private chat presenter posts it with null after a non-history
 * arrival.
 */
package com.l99.im_mqtt.event;

import com.calmeto.mqttsdk.dao.ChatMsg;

/**
 * 检查Db刷新的情况
 */
public class MqPrivateRefreshEvent {
    private ChatMsg ext;

    public ChatMsg getMsg() {
        return ext;
    }

    public MqPrivateRefreshEvent(ChatMsg ext) {
        this.ext = ext;
    }
}
