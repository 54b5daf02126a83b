package com.l99.support;

import com.l99.nav.PrefsHelper;

/**
 * 偏好设置读取，与 PrefsHelper 共用同一份 "config" 偏好。
 */
public class AppPrefs {
    public static int getInt(String key, int defaultValue) {
        return PrefsHelper.getInt(key, defaultValue);
    }
}
