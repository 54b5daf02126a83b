/*
 * A process-wide wrapper around the default SharedPreferences: single-line getters with
 * caller-supplied defaults, and setters that save each value with apply.
 */
package com.calmeto.mqttsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * MQTT库
 *
 * 配置的读写，存在应用默认的SharedPreferences里（key_mqtt_broker、key_mqtt_port等）
 */
public class PreferencesUtils {

	/**
	 * Created on the first call and kept for the life of the process; contexts passed to later
	 * calls are ignored.
	 */
	private static PreferencesUtils sInstance;
	private final SharedPreferences mPrefs;

	private PreferencesUtils(Context context) {
		// Uses the application context so the wrapper does not hold on to an Activity, and falls
		// back to the given context when there is none.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext() != null
				? context.getApplicationContext() : context);
	}

	public static synchronized PreferencesUtils getDefaultInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PreferencesUtils(context);
		}
		return sInstance;
	}

	public String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return mPrefs.getLong(key, defValue);
	}

	/**
	 * apply returns at once and writes to disk in the background. Later reads through mPrefs see
	 * the value immediately, but a write failure is never reported to the caller.
	 */
	public void setString(String key, String value) {
		mPrefs.edit().putString(key, value).apply();
	}

	public void setInt(String key, int value) {
		mPrefs.edit().putInt(key, value).apply();
	}

	public void setLong(String key, long value) {
		mPrefs.edit().putLong(key, value).apply();
	}
}
