/*
 * Logs in to IM with the application instance whenever the shared MQTT agent reports no
 * connection; otherwise does nothing.
 */
package com.l99.bedutils.im;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.l99.DoveboxApp;
import com.l99.im_mqtt.MqImConn;

/**
 * 进入聊天前确保 IM 可用：MQTT 未连接时用当前账号登录（同时建好图片与语音目录）。
 */
public class ImInitializer {

    public static void init() {
        if (!MQTTAgent.getInstance().isConnected()) {
            MqImConn.loginIm(DoveboxApp.getInstance());
        }
    }
}
