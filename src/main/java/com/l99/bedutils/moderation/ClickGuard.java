/*
 * Answers network questions by asking the active NetworkInfo directly or through NetworkUtil,
 * shows a toast for a failed request, and forwards fast-click checks to the click package's
 * ClickGuard. Several methods share one result: isEnabled, isNotificationsEnabled and the inverse
 * isBlocking follow network availability, while isFastClick and isBlocked give the same answer
 * whose inverse is isAllowed and canClick.
 */
package com.l99.bedutils.moderation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.net.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 网络状态检查与防重复点击。
 */
public class ClickGuard {
    private static NetworkInfo.State lastState;

    /**
     * 启动时记录当前网络状态。
     */
    public static void init() {
        NetworkInfo info = activeInfo();
        // No active network counts as disconnected.
        lastState = info != null ? info.getState() : NetworkInfo.State.DISCONNECTED;
    }

    private static NetworkInfo activeInfo() {
        Context context = DoveboxApp.getAppContext();
        // Returns null when there is no application context, no connectivity service or no active
        // network.
        ConnectivityManager manager = context != null
                ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtil.isConnected();
    }

    /**
     * 请求失败是否提示：有网络时提示服务器错误，没有网络时由界面显示无网络状态。
     */
    public static boolean isEnabled() {
        return isNetworkAvailable();
    }

    public static boolean isNotificationsEnabled() {
        return isNetworkAvailable();
    }

    /**
     * 没有网络时为 true（此时加载失败不再显示空数据界面）。
     */
    public static boolean isBlocking() {
        return !isNetworkAvailable();
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeInfo();
        // Only a connected mobile network counts; a connected WiFi network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 已连接网络的类型名（"WIFI"、"MOBILE"），未连接为空串。
     */
    public static String getNetworkType() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    public static void showError() {
        Context context = DoveboxApp.getAppContext();
        if (context != null) {
            // With a network present the failure is put on the server, otherwise on the missing
            // network.
            Toast.makeText(context, context.getString(isNetworkAvailable() ? R.string.server_internal_error
                    : R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isFastClick() {
        return com.l99.bedutils.click.ClickGuard.isFastDoubleClick();
    }

    public static boolean isBlocked() {
        return com.l99.bedutils.click.ClickGuard.isFastDoubleClick();
    }

    public static boolean isAllowed() {
        return !com.l99.bedutils.click.ClickGuard.isFastDoubleClick();
    }

    public static boolean canClick() {
        return isAllowed();
    }

    /**
     * 读出整个流为 UTF-8 文本；length 只用作缓冲区大小的提示。
     */
    public static String readStream(BufferedInputStream in, int length) throws IOException {
        // A non-positive length falls back to 1024 bytes of initial capacity.
        ByteArrayOutputStream out = new ByteArrayOutputStream(length > 0 ? length : 1024);
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed even when a read throws, and the bytes are decoded only after a
            // complete read.
            in.close();
        }
        return out.toString("UTF-8");
    }
}
