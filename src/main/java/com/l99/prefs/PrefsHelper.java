package com.l99.prefs;

/**
 * 偏好设置的读写，与 com.l99.nav.PrefsHelper 共用同一份 "config" 偏好；写入在 commit() 后生效。
 */
public class PrefsHelper {

    public static int getInt(String key, int defaultValue) {
        return com.l99.nav.PrefsHelper.getInt(key, defaultValue);
    }

    public static void commit() {
        com.l99.nav.PrefsHelper.commit();
    }

    public static void putInt(String key, int value) {
        com.l99.nav.PrefsHelper.putInt(key, value);
    }
}
