/*
 * Passes the call straight to UrlRouter.openUserSpaceDefault with the same arguments.
 */
package com.l99.bedutils;

import android.app.Activity;

/**
 * 打开用户空间。
 */
public class ActivityStarter {
    public static void openUserSpaceDefault(Activity activity, long accountId, boolean isFromLive) {
        UrlRouter.openUserSpaceDefault(activity, accountId, isFromLive);
    }
}
