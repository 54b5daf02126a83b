/*
 * Reads and writes the "config" SharedPreferences of the application context through one lazily
 * opened prefs object and one editor that all callers share. Getters read straight from prefs,
 * while put and remove stage changes on the shared editor until commit(). Every method is
 * synchronized on the class, so staged changes from different threads collect on the same editor.
 */
package com.l99.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.l99.DoveboxApp;

/**
 * 应用配置（服务器下发的配置项、本地开关等）的读写，保存在与 PrefsHelper 相同的 "config" 文件中。
 * put / remove 只暂存到共享的 editor，commit() 之后才写入。
 */
public class ConfigWrapper {
    /**
     * Both fields are replaced together by prefs(); callers never touch them directly.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    // the application the prefs belong to: a new one (a test's fresh process) opens its own
    private static Context owner;

    private static synchronized SharedPreferences prefs() {
        // Reopens when the app context object changes; a reopen also replaces the editor, so puts
        // staged but not committed on the old editor are dropped.
        if (prefs == null || owner != DoveboxApp.getAppContext()) {
            owner = DoveboxApp.getAppContext();
            prefs = DoveboxApp.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        return prefs;
    }

    /**
     * Calls prefs() first so the editor exists and belongs to the current context before it is
     * handed out.
     */
    private static synchronized SharedPreferences.Editor editor() {
        prefs();
        return editor;
    }

    public static synchronized String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static synchronized boolean get(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static synchronized int get(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static synchronized long get(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static synchronized void put(String key, String value) {
        editor().putString(key, value);
    }

    public static synchronized void put(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public static synchronized void put(String key, int value) {
        editor().putInt(key, value);
    }

    public static synchronized void put(String key, long value) {
        editor().putLong(key, value);
    }

    public static synchronized void remove(String key) {
        editor().remove(key);
    }

    /**
     * commit() writes synchronously on the calling thread and returns whether it succeeded; that
     * result is ignored here.
     */
    public static synchronized void commit() {
        editor().commit();
    }
}
