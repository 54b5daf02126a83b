/*
 * Static shorthands at error, info, debug and verbose level; String.valueOf turns a null message
 * into the text "null", so null never reaches android.util.Log.
 */
package com.l99.utils;

/**
 * 日志，转给 android.util.Log。
 */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }
}
