/*
 * Configures the MQTT SDK through chained calls that each return this. Each init method writes its
 * value into a static field of MQTTConfig; the per-type send timeouts go to
 * MQTTMessageEventHandler instead. Most init methods also save the value in the default
 * SharedPreferences under one of the KEY_ constants, reached through PreferencesUtils and the
 * agent's mContext. The port array, debug switch, offline flag and database operator are kept in
 * memory only and never saved. Because the targets are static, a setting made through one
 * MQTTAgentSettings applies to the whole process, not just to its own agent.
 */
package com.calmeto.mqttsdk.core;

import com.calmeto.mqttsdk.dao.MQTTDBStore;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.utils.LogUtil;
import com.calmeto.mqttsdk.utils.Null;
import com.calmeto.mqttsdk.utils.PreferencesUtils;

public class MQTTAgentSettings {
    /**
     * Used only to reach mContext for preferences, so it must hold a context before any of the
     * saving init methods is called, or those calls fail with a NullPointerException.
     */
    final MQTTAgent mqttAgent;

    /**
     * These strings are the key names inside the default SharedPreferences, so renaming one leaves
     * values saved under the old name unreachable.
     */
    public static final String KEY_MQTT_PORT = "key_mqtt_port";
    public static final String KEY_MQTT_BROKER = "key_mqtt_broker";
    public static final String KEY_MQTT_DEVICE_ID = "key_mqtt_device_id";
    public static final String KEY_MQTT_KEEP_ALIVE = "key_mqtt_keep_alive";
    public static final String KEY_MQTT_TIME_OUT = "key_mqtt_time_out";
    public static final String KEY_MQTT_TXT_SEND_TIMEOUT= "key_mqtt_txt_send_timeout";
    public static final String KEY_MQTT_IMAGE_SEND_TIMEOUT= "key_mqtt_image_send_timeout";
    public static final String KEY_MQTT_AUDIO_SEND_TIMEOUT= "key_mqtt_audio_send_timeout";
    public static final String KEY_MQTT_VIDEO_SEND_TIMEOUT= "key_mqtt_video_send_timeout";
    public static final String KEY_MQTT_APPENDIX= "key_mqtt_appendix";
    public static final String KEY_MQTT_CONNECT_RETRY_TIMES = "key_mqtt_connect_retry_times";
    public static final String KEY_REGISTER_ANONYMOUS_HOST = "key_register_anonymous_host";


    public MQTTAgentSettings(MQTTAgent mqttAgent) {
        this.mqttAgent = mqttAgent;
    }

    /**
     * 设置IP域名
     *
     * @param serviceHost
     * @return
     */
    public MQTTAgentSettings initServiceHost(String serviceHost) {
        // The static field is set first and the value saved second, so the running process sees
        // the new host even before the asynchronous preference write finishes; a null host is
        // stored as null.
        MQTTConfig.MQTT_BROKER = serviceHost;
        PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setString(KEY_MQTT_BROKER, serviceHost);
        return this;
    }

    /**
     * 设置端口号
     *
     * @param port
     * @return
     */
    public MQTTAgentSettings initServicePort(int port) {
        MQTTConfig.MQTT_PORT = port;
        PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setInt(KEY_MQTT_PORT, port);
        return this;
    }

    /**
     * Copies the ports into a fresh array, so later changes to the caller's array do not reach the
     * config. A null array, or a call with no arguments (length 0), keeps the previous array; for
     * example initServicePortArray(1883, 8883) stores [1883, 8883].
     */
    public MQTTAgentSettings initServicePortArray(int... port) {
        if (port != null && port.length > 0) {
            MQTTConfig.MQTT_PORT_ARRAY = new int[port.length];
            for (int i = 0; i < port.length; i++) {
                MQTTConfig.MQTT_PORT_ARRAY[i] = port[i];
            }
        }
        return this;
    }

    /**
     * 设置设备id
     *
     * @param deviceId
     * @return
     */
    public MQTTAgentSettings initDeviceId(String deviceId) {
        MQTTConfig.DEVICE_ID = deviceId;
        PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setString(KEY_MQTT_DEVICE_ID, deviceId);
        return this;
    }

    /**
     * 设置ping包的时间间隔
     *
     * @param timeInterval
     * @return
     */
    public MQTTAgentSettings initPingTimeInterval(int timeInterval) {
        MQTTConfig.MQTT_KEEP_ALIVE = timeInterval;
        PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setInt(KEY_MQTT_KEEP_ALIVE, timeInterval);
        return this;
    }

    /**
     * 设置超时时间（连接相关的超时时间）
     *
     * @param timeout
     * @return
     */
    public MQTTAgentSettings initTimeOut(long timeout) {
        MQTTConfig.CONNECT_TIME_OUT = timeout;
        PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setLong(KEY_MQTT_TIME_OUT, timeout);
        return this;
    }

    /**
     * 设置发送重连次数
     *
     * @param retryTimes
     * @return
     */
    public MQTTAgentSettings initReconnectTimes(int retryTimes) {
        MQTTConfig.CONNECT_RETRY_TIMES = retryTimes;
        PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setInt(KEY_MQTT_CONNECT_RETRY_TIMES, retryTimes);
        return this;
    }

    /**
     * 设置附加字段
     *
     * @param appendix
     * @return
     */
    public MQTTAgentSettings initAppendix(String appendix) {
        MQTTConfig.APPENDIX = appendix;
        PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setString(KEY_MQTT_APPENDIX,appendix);
        return this;
    }

    /**
     * 不同类型消息的发送超时时间（不大于0的值不做设置）
     *
     * @param txtResendTimeout             文本
     * @param imgReSendTimeout             图片消息
     * @param audioResendTimeout           语音消息
     * @param mediaResendTimeout           视屏消息
     * @return
     */
    public MQTTAgentSettings initSendTimeOut(long txtResendTimeout,long imgReSendTimeout, long audioResendTimeout, long mediaResendTimeout) {
        // Each of the four timeouts is checked on its own, and a value of zero or less changes
        // neither the handler nor the stored value. For example, initSendTimeOut(30000, 0, -1,
        // 60000) updates only the text and video timeouts.
        if (txtResendTimeout > 0){
            MQTTMessageEventHandler.setMsgDeliveryTimeOutTxt(txtResendTimeout);
            PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setLong(KEY_MQTT_TXT_SEND_TIMEOUT, txtResendTimeout);
        }
        if (imgReSendTimeout > 0){
            MQTTMessageEventHandler.setMsgDeliveryTimeOutImg(imgReSendTimeout);
            PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setLong(KEY_MQTT_IMAGE_SEND_TIMEOUT, imgReSendTimeout);
        }
        if (audioResendTimeout > 0){
            MQTTMessageEventHandler.setMsgDeliveryTimeOutAudio(audioResendTimeout);
            PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setLong(KEY_MQTT_AUDIO_SEND_TIMEOUT, audioResendTimeout);
        }
        if (mediaResendTimeout > 0){
            MQTTMessageEventHandler.setMsgDeliveryTimeOutMedia(mediaResendTimeout);
            PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setLong(KEY_MQTT_VIDEO_SEND_TIMEOUT, mediaResendTimeout);
        }


        return this;
    }

    /**
     * 设置匿名身份注册的主机
     *
     * @param register_anonymous_identity_host
     * @return
     */
    public MQTTAgentSettings initRegisterAnonymousIdentityHost(String register_anonymous_identity_host) {
        MQTTConfig.REGISTER_ANONYMOUS_IDENTITY_HOST = register_anonymous_identity_host;
        PreferencesUtils.getDefaultInstance(mqttAgent.mContext).setString(KEY_REGISTER_ANONYMOUS_HOST,register_anonymous_identity_host);
        return this;
    }

    /**
     * 注册数据库（如果不注册则使用默认的）
     *
     * @param dbOperator
     * @return
     */
    public MQTTAgentSettings registerDBOperator(MQTTDBStore dbOperator) {
        // A null store is ignored, so whatever operation MQTTDbOperation already holds stays in
        // use.
        if (!Null.isNull(dbOperator)) {
            MQTTDbOperation.getInstance().registerDBOperation(dbOperator);
        }
        return this;
    }

    /**
     * 开启log
     */
    public MQTTAgentSettings enableDebug() {
        LogUtil.enableDebug();
        return this;
    }

    /**
     * 离线模式
     */
    public MQTTAgentSettings offline() {
        // Only switches offline mode on; nothing in this class turns it back off.
        MQTTConfig.IS_OFFLINE = true;
        return this;
    }
}
