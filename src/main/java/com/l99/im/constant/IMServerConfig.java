/*
 * Process-wide static holder for the XMPP server address. It is read through its getters by
 * IMConnectionManager and JIDUtils, and every method locks on the class.
 */
package com.l99.im.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * XMPP服务器地址的设置。依次取：set()设的值，应用默认SharedPreferences里的key_xmpp_host /
 * key_xmpp_port / key_xmpp_service_name（init时读取），系统属性xmpp.host / xmpp.port /
 * xmpp.service.name，最后是本机127.0.0.1:5222。服务名没设时用主机名。
 */
public class IMServerConfig {

	public static final String KEY_XMPP_HOST = "key_xmpp_host";
	public static final String KEY_XMPP_PORT = "key_xmpp_port";
	public static final String KEY_XMPP_SERVICE_NAME = "key_xmpp_service_name";

	public static final String DEFAULT_HOST = "127.0.0.1";
	public static final int DEFAULT_PORT = 5222;

	/**
	 * null for the strings and 0 for the port mean unset, which sends the getters to their
	 * fallbacks.
	 */
	private static String host;
	private static int port;
	private static String serviceName;

	private IMServerConfig() {
	}

	/**
	 * 读取保存在应用设置里的地址
	 */
	public static synchronized void init(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// init fills only fields that are still unset, so values from set() or an earlier init are
		// kept. For example, after set("a", 0, null), init keeps host "a" and reads only the port
		// and service name from preferences.
		if (host == null) {
			host = prefs.getString(KEY_XMPP_HOST, null);
		}
		// A stored value of 0, which is also the prefs default, leaves the port unset.
		if (port == 0) {
			port = prefs.getInt(KEY_XMPP_PORT, 0);
		}
		if (serviceName == null) {
			serviceName = prefs.getString(KEY_XMPP_SERVICE_NAME, null);
		}
	}

	/**
	 * All three fields are replaced; passing null or 0 clears a field, so the getters fall back
	 * again and a later init can refill it.
	 */
	public static synchronized void set(String host, int port, String serviceName) {
		IMServerConfig.host = host;
		IMServerConfig.port = port;
		IMServerConfig.serviceName = serviceName;
	}

	public static synchronized String getHost() {
		if (host != null) {
			return host;
		}
		return System.getProperty("xmpp.host", DEFAULT_HOST);
	}

	public static synchronized int getPort() {
		// A negative stored port is treated the same as unset.
		if (port > 0) {
			return port;
		}
		try {
			// A non-numeric xmpp.port gives DEFAULT_PORT, 5222.
			return Integer.parseInt(System.getProperty("xmpp.port", String.valueOf(DEFAULT_PORT)));
		} catch (NumberFormatException e) {
			return DEFAULT_PORT;
		}
	}

	public static synchronized String getServiceName() {
		if (serviceName != null) {
			return serviceName;
		}
		// With nothing set anywhere, the service name falls through to getHost() and so becomes
		// DEFAULT_HOST.
		return System.getProperty("xmpp.service.name", getHost());
	}
}
