/*
 * Each method hands its arguments straight to the matching AppUtils method and returns that
 * method's result.
 */
package com.l99.bedutils;

import android.app.Application;
import android.view.View;

/**
 * 统计与资源小工具，由 AppUtils 完成。
 */
public class ChannelUtil {
    public static void reportEvent(String key) {
        AppUtils.reportEvent(key);
    }

    public static void reportEventWithParam(String param, String key) {
        AppUtils.reportEventWithParam(param, key);
    }

    /**
     * Returns a drawable resource id for the level, chosen by AppUtils.
     */
    public static int getLevelDrawable(int level) {
        return AppUtils.getLevelDrawable(level);
    }

    public static void hideView(View view) {
        AppUtils.hideView(view);
    }

    public static int getDrawableId(String name) {
        return AppUtils.getDrawableId(name);
    }

    /**
     * The time comes back as the boxed Long that AppUtils returns.
     */
    public static Long getCurrentTime() {
        return AppUtils.getCurrentTime();
    }

    public static String getVersionName(Application application) {
        return AppUtils.getVersionName(application);
    }
}
