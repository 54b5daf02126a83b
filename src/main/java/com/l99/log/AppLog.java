/*
 * Sends a debug-priority message to the Android log under a tag.
 */
package com.l99.log;

import android.util.Log;

/**
 * 调试日志。
 */
public class AppLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
