/*
 * Reads the active network from the application context's ConnectivityManager; each query returns
 * false when the context, service or active network is missing.
 */
package com.l99.bedutils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.l99.DoveboxApp;

/**
 * 网络状态（使用应用 Context）。
 */
public class NetworkUtil {

    static NetworkInfo activeInfo() {
        Context context = DoveboxApp.getAppContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        // isAvailable can be true while a connection is still being set up, so isConnected is the
        // stricter test.
        return info != null && info.isAvailable();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }
}
