/*
 * Thin gate over android.util.Log. Each method forwards to Log only when the shared static level
 * is at or below that method's priority, and otherwise returns 0 without logging. A forwarded call
 * returns Log's own result. With the default Log.INFO, verbose and debug calls are dropped until
 * setLevel lowers the threshold.
 */
package com.l99.cache;

import android.util.Log;

public final class Logger2 {

    private static int level = Log.INFO;

    /**
     * The level is global to all callers. For example, Log.ERROR leaves only the error methods
     * active, and a higher value such as Log.ASSERT silences every method.
     */
    public static void setLevel(int level) {
        Logger2.level = level;
    }

    public static int verbose(String tag, String msg) {
        if (level <= Log.VERBOSE) {
            return Log.v(tag, msg);
        }
        return 0;
    }

    public static int debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            return Log.d(tag, msg);
        }
        return 0;
    }

    public static int debug(String tag, String msg, Throwable tr) {
        if (level <= Log.DEBUG) {
            return Log.d(tag, msg, tr);
        }
        return 0;
    }

    public static int info(String tag, String msg) {
        if (level <= Log.INFO) {
            return Log.i(tag, msg);
        }
        return 0;
    }


    public static int warn(String tag, String msg) {
        if (level <= Log.WARN) {
            return Log.w(tag, msg);
        }
        return 0;
    }

    public static int warn(String tag, Throwable tr) {
        if (level <= Log.WARN) {
            return Log.w(tag, tr);
        }
        return 0;
    }

    public static int error(String tag, String msg) {
        if (level <= Log.ERROR) {
            return Log.e(tag, msg);
        }
        return 0;
    }

    public static int error(String tag, String msg, Throwable tr) {
        if (level <= Log.ERROR) {
            return Log.e(tag, msg, tr);
        }
        return 0;
    }
}
