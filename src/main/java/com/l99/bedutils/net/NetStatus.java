/*
 * True when the active network reports itself available, via NetworkUtil.
 */
package com.l99.bedutils.net;

/**
 * 网络是否可用。
 */
public class NetStatus {
    public static boolean isAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }
}
