/*
 * Both overloads forward to NetworkUtils.checkNetworkState; the one-argument form passes false, so
 * it never shows a toast.
 */
package com.l99.utils;

import android.content.Context;

/**
 * 网络状态检查；不可用时的提示由调用方决定（showToast 为 true 时这里提示）。
 */
public class StaticMethod {

    public static boolean checkNetworkState(Context context) {
        return NetworkUtils.checkNetworkState(context, false);
    }

    public static boolean checkNetworkState(Context context, boolean showToast) {
        return NetworkUtils.checkNetworkState(context, showToast);
    }
}
