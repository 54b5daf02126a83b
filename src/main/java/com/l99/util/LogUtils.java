/*
 * Passes an error-level message straight to android.util.Log under the given tag.
 */
package com.l99.util;

import android.util.Log;

/**
 * 错误日志。
 */
public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
