/*
 * A static wrapper around one SharedPreferences file named "config" in private mode and one shared
 * Editor. init must run before any other method, or the static fields are null. Puts and removes
 * are staged on the shared editor and reach storage only when commit runs. Reads see only
 * committed values.
 */
package com.l99.nav;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    // - read methods

    public synchronized static boolean contains(String key) {
        return prefs.contains(key);
    }

    public synchronized static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public synchronized static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public synchronized static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public synchronized static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    // - write methods

    public synchronized static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public synchronized static void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public synchronized static void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    public synchronized static void putString(String key, String value) {
        editor.putString(key, value);
    }

    // - commit methods
    public synchronized static void commit() {
        // commit writes synchronously, applying together every put and remove since the last
        // commit. The boolean success result is not returned to the caller.
        editor.commit();
    }

    /**
     * The removal is only staged on the editor and takes effect at the next commit.
     */
    public synchronized static void remove(String key) {
        editor.remove(key);
    }
}
