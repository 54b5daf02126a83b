package com.l99.im_mqtt.event;

/**
 * 离线消息的消息
 */
public class MqPrivateHistoryEvent {
}
