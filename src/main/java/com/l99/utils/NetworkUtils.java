/*
 * Asks the IM module's NetworkUtils whether a connection exists and, only when it does not and
 * showToast is true, shows the network-unavailable string as a toast; the result is returned
 * either way.
 */
package com.l99.utils;

import android.content.Context;

import com.l99.bed.R;
import com.l99.widget.Toaster;

/**
 * 网络是否可用；showToast 为 true 时不可用则提示。
 */
public class NetworkUtils {

    public static boolean checkNetworkState(Context context, boolean showToast) {
        boolean connected = com.l99.im.bed.constant.util.NetworkUtils.isNetworkConnected(context);
        if (!connected && showToast) {
            Toaster.showText(context.getString(R.string.network_unavailable));
        }
        return connected;
    }
}
