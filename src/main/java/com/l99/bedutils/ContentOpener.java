/*
 * Opens the content behind an ad slot by passing each call to ActivityLauncher with the same
 * arguments.
 */
package com.l99.bedutils;

import android.app.Activity;

import com.l99.nyx.navigation.ActivityLauncher;

/**
 * 广告位打开的内容：帖子或商城。
 */
public class ContentOpener {

    public static void openContent(Activity activity, Long dashboardId, int keyFrom, boolean fromAd) {
        // The boxed dashboardId is passed on as it is, including null.
        ActivityLauncher.openDashboard(activity, dashboardId, keyFrom, fromAd);
    }

    /**
     * 商城类广告（已登录时）打开商城。
     */
    public static void openUserContent(Activity activity, boolean fromAd) {
        ActivityLauncher.openMall(activity, fromAd);
    }
}
