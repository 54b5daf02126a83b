/*
 * Static entry points that hand links and account ids to UrlRouter, plus a helper that closes the
 * current screen unless it is the home tab host. Methods with different names make the same router
 * call, so any of them can be used.
 */
package com.l99.bedutils;

import android.app.Activity;

import com.l99.ui.index.IndexTabHostActivity;

/**
 * 打开链接或用户空间。
 */
public class LinkOpener {

    public static void open(Activity activity, String link) {
        UrlRouter.routeUrl(activity, link);
    }

    public static void open(Activity activity, long accountId) {
        UrlRouter.openUserSpaceDefault(activity, accountId, false);
    }

    public static void openUserPage(Activity activity, long accountId) {
        UrlRouter.openUserSpaceDefault(activity, accountId, false);
    }

    public static void openLink(Activity activity, String link) {
        UrlRouter.routeUrl(activity, link);
    }

    /**
     * 回到首页标签页：不在首页时关闭当前界面。
     */
    public static void openLink(Activity activity) {
        if (!(activity instanceof IndexTabHostActivity)) {
            activity.finish();
        }
    }
}
