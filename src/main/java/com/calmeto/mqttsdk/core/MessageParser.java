package com.calmeto.mqttsdk.core;

import android.app.Notification;

import com.calmeto.mqttsdk.dao.ChatMsg;

/**
 * Registered by the app through MQTTAgent.registerMsgParser to turn an arrived chat message into
 * the notification to show; type is the batch type (1 private, 2 group, 5 team). Returning null
 * shows nothing.
 */
public interface MessageParser {

	Notification parse(ChatMsg chatMsg, int type);
}
