/*
 * Classifies the device's active network as not connected, Wi‑Fi or mobile by querying
 * ConnectivityManager.
 */
package com.l99.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态。
 */
public class ConnectivitySupport {

    public enum NetState {
        NET_NOT_CONNECT,
        NET_CONNECT_WIFI,
        NET_CONNECT_MOBILE
    }

    public static NetState getConnectivityState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that is missing, unavailable or not yet connected counts as not connected.
        if (info == null || !info.isAvailable() || !info.isConnected()) {
            return NetState.NET_NOT_CONNECT;
        }
        // Any connected type other than Wi‑Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.NET_CONNECT_WIFI : NetState.NET_CONNECT_MOBILE;
    }
}
