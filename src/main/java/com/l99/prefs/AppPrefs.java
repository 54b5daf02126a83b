package com.l99.prefs;

import com.l99.nav.PrefsHelper;

/**
 * 偏好设置的读写，与 com.l99.nav.PrefsHelper 共用同一份 "config" 偏好；写入在 commit() 后生效。
 */
public class AppPrefs {

    public static void put(String key, long value) {
        PrefsHelper.putLong(key, value);
    }

    public static void commit() {
        PrefsHelper.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PrefsHelper.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsHelper.putBoolean(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return PrefsHelper.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        PrefsHelper.putString(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return PrefsHelper.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        PrefsHelper.putInt(key, value);
    }
}
