/*
 * Wraps android.util.Log under the fixed tag "MQTT" and drops every message while the shared
 * static flag MQTTConfig.DEBUG is false; enableDebug sets that flag for all later calls.
 */
package com.calmeto.mqttsdk.utils;

import android.util.Log;

import com.calmeto.mqttsdk.core.MQTTConfig;

/**
 * MQTT库
 * 
 * Log打印信息
 * 
 * @see 可以通过MQTTConfig设定是否打开
 */
public class LogUtil {

	static String TAG = "MQTT";

	public static void d(String content) {
		if (MQTTConfig.DEBUG)
			Log.d(TAG, content);
	}

	public static void w(String content) {
		if (MQTTConfig.DEBUG)
			Log.w(TAG, content);
	}

	public static void e(String content) {
		if (MQTTConfig.DEBUG)
			Log.e(TAG, content);
	}

	public static void i(String content) {
		if (MQTTConfig.DEBUG)
			Log.i(TAG, content);
	}

	/**
	 * Appends each byte's signed decimal value with no separator, so {1, -2, 30} prints as
	 * "1-230"; a null or empty array logs nothing.
	 */
	public static void printByteArray(byte[] msg) {
		if (MQTTConfig.DEBUG) {
			if (null == msg || msg.length <= 0)
				return;
			StringBuffer b = new StringBuffer(msg.length);
			for (int i = 0; i < msg.length; i++) {
				b.append(msg[i]);
			}
			Log.d(TAG, "send msg byte:" + b.toString());
		}
	}

	/**
	 * 开启日志
	 * */
	public static void enableDebug() {
		MQTTConfig.DEBUG = true;
	}
}
