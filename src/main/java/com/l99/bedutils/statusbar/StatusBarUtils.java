/*
 * Reads the platform status bar height, and forwards colouring to StatusBarUtil.setColor.
 */
package com.l99.bedutils.statusbar;

import android.app.Activity;

/**
 * 状态栏高度与颜色。
 */
public class StatusBarUtils {

    /** 系统 status_bar_height 尺寸（像素），取不到时为 0。 */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension does not exist.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtil.setColor(activity, color);
    }
}
