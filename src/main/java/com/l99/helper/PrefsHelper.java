/*
 * Static pass-throughs to com.l99.nav.PrefsHelper with the same names and arguments. No state or
 * logic lives here, so defaults, storage and write timing are all decided by the delegate.
 */
package com.l99.helper;

/**
 * 偏好设置的读写，与 com.l99.nav.PrefsHelper 共用同一份 "config" 偏好；写入在 commit() 后生效。
 */
public class PrefsHelper {

    public static void putInt(String key, int value) {
        com.l99.nav.PrefsHelper.putInt(key, value);
    }

    public static void commit() {
        com.l99.nav.PrefsHelper.commit();
    }

    /**
     * defaultValue is handed on untouched; what comes back for a missing key is up to the
     * delegate.
     */
    public static String getString(String key, String defaultValue) {
        return com.l99.nav.PrefsHelper.getString(key, defaultValue);
    }

    public static boolean contains(String key) {
        return com.l99.nav.PrefsHelper.contains(key);
    }

    /**
     * Removal is forwarded as is; whether it needs commit() is up to the delegate.
     */
    public static void remove(String key) {
        com.l99.nav.PrefsHelper.remove(key);
    }

    public static void putBoolean(String key, boolean value) {
        com.l99.nav.PrefsHelper.putBoolean(key, value);
    }

    public static void putString(String key, String value) {
        com.l99.nav.PrefsHelper.putString(key, value);
    }
}
