/*
 * Sends an error-priority message to the Android log under a tag.
 */
package com.l99.log;

import android.util.Log;

/**
 * 错误日志。
 */
public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
