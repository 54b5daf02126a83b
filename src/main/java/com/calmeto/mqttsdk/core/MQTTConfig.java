/*
 * Process-wide MQTT settings kept in static fields: fixed protocol constants, plus values that
 * restoreConfig reloads from the default preferences. Broker, port and device id are read only
 * while they are still unset. Keep-alive, timeout and retry count replace their defaults only when
 * a non-zero value is stored. The device id is created once and persisted, so later runs reuse it.
 */
package com.calmeto.mqttsdk.core;

import android.content.Context;

import com.calmeto.mqttsdk.utils.PreferencesUtils;
import com.calmeto.mqttsdk.utils.UUID19;

public class MQTTConfig {
	/**
	 * Action to start the MQTT service.
	 */
	public static final String ACTION_START = "MqttService.START";

	/**
	 * Action to stop the MQTT service.
	 */
	public static final String ACTION_STOP = "MqttService.STOP";

	public static final String ACTION_KEEPALIVE = "MqttService.KEEPALIVE";
	public static final String ACTION_RECONNECT = "MqttService.RECONNECT";

	public static final String DEBUG_TAG = "MqttService";

	public static boolean DEBUG = true;

	/**
	 * One string slot: formatting "x" yields "a_x".
	 */
	public static final String DEVICE_ID_FORMAT = "a_%s";

	// mqtt server host
	public static String MQTT_BROKER;
	// mqtt server port
	public static int MQTT_PORT;
	// use this port test
	public static int[] MQTT_PORT_ARRAY;

	public static final String MQTT_URL_FORMAT = "tcp://%s:%d";

	public static String DEVICE_ID;
	public static final boolean MQTT_CLEAN_SESSION = false;
	public static String REGISTER_ANONYMOUS_IDENTITY_HOST;
	public static int MQTT_KEEP_ALIVE = 60;// SECONDS
	public static long CONNECT_TIME_OUT = 20000;
	public static final int MQTT_QOS_0 = 0;
	public static final int MQTT_QOS_1 = 1;
	public static final int MQTT_QOS_2 = 2;

	public static final int TOPIC_INVALID = -1;
	/**
	 * Sentinel user name that ConnectionDelegate passes to connect and to database init for
	 * anonymous logins.
	 */
	public static final int ANONYMOUS_USER_NAME = -8888;

	public static final byte[] MQTT_KEEP_ALIVE_MESSAGE = { 0 };
	/**
	 * One slot for an identifier: "u1" gives "/users/u1/keepalive".
	 */
	public static final String MQTT_KEEP_ALIVE_TOPIC_FORAMT = "/users/%s/keepalive";
	public static final int MQTT_KEEP_ALIVE_QOS = MQTT_QOS_0;
	public static String APPENDIX;
	// 重连接次数
	public static int CONNECT_RETRY_TIMES = 3;

	public static final String REGISTER_ANONYMOUS_URL_FRAGMENT = "/authentication?clientId=";

	/**
	 * Built at class load from DEBUG_TAG, giving "MqttService[MqttService]".
	 */
	public static final String MQTT_THREAD_NAME = "MqttService[" + DEBUG_TAG + "]";

	public static boolean IS_OFFLINE = false;

	private static void getMqttBroker(Context context) {
		// Null means not yet loaded, so a value assigned in code before restoreConfig is kept. If
		// the key is missing, the field stays null.
		if (MQTTConfig.MQTT_BROKER == null) {
			MQTTConfig.MQTT_BROKER = PreferencesUtils.getDefaultInstance(context).getString("key_mqtt_broker", null);
		}
	}

	private static void getMqttPort(Context context) {
		// Zero is the unset marker, so a port assigned in code first is kept, and a missing key
		// leaves it at 0.
		if (MQTTConfig.MQTT_PORT == 0) {
			MQTTConfig.MQTT_PORT = PreferencesUtils.getDefaultInstance(context).getInt("key_mqtt_port", 0);
		}
	}

	private static void getDeviceId(Context context) {
		if (MQTTConfig.DEVICE_ID == null) {
			String deviceId = PreferencesUtils.getDefaultInstance(context).getString("key_mqtt_device_id", null);
			// No stored id: generate one and save it, so later launches reuse the same id.
			if (deviceId == null) {
				deviceId = UUID19.uuid();
				PreferencesUtils.getDefaultInstance(context).setString("key_mqtt_device_id", deviceId);
			}
			MQTTConfig.DEVICE_ID = deviceId;
		}
	}

	private static void getPingInterval(Context context) {
		int pingInterval = PreferencesUtils.getDefaultInstance(context).getInt("key_mqtt_keep_alive", 0);
		// Zero is the missing-key default, so a stored 0 cannot override the built-in 60.
		if (pingInterval != 0) {
			MQTT_KEEP_ALIVE = pingInterval;
		}
	}

	private static void getConnTimeout(Context context) {
		long timeout = PreferencesUtils.getDefaultInstance(context).getLong("key_mqtt_time_out", 0);
		if (timeout != 0) {
			CONNECT_TIME_OUT = timeout;
		}
	}

	private static void getReconnTimes(Context context) {
		int connectRetryTimes = PreferencesUtils.getDefaultInstance(context).getInt("key_mqtt_connect_retry_times", 0);
		if (connectRetryTimes != 0) {
			CONNECT_RETRY_TIMES = connectRetryTimes;
		}
	}

	private static void getAppendix(Context context) {
		String appendix = PreferencesUtils.getDefaultInstance(context).getString("key_mqtt_appendix", "");
		// Read with an empty-string default, so APPENDIX is replaced on every restore unless the
		// read returns null.
		if (appendix != null) {
			APPENDIX = appendix;
		}
	}

	private static void getAnonymousIdentityHost(Context context) {
		String identityHost = PreferencesUtils.getDefaultInstance(context).getString("key_register_anonymous_host",
				null);
		if (identityHost != null) {
			REGISTER_ANONYMOUS_IDENTITY_HOST = identityHost;
		}
	}

	/**
	 * Each reader touches only its own field, so their order does not matter. A repeat call leaves
	 * broker, port and device id as first loaded, but re-applies any non-zero keep-alive, timeout
	 * and retry values.
	 */
	public static void restoreConfig(Context context) {
		getMqttBroker(context);
		getMqttPort(context);
		getDeviceId(context);
		getPingInterval(context);
		getConnTimeout(context);
		getReconnTimes(context);
		getAppendix(context);
		getAnonymousIdentityHost(context);
	}
}
