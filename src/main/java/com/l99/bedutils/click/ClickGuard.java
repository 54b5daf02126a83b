/*
 * Limits clicks through one process-wide timestamp that both methods share.
 */
package com.l99.bedutils.click;

/**
 * 防止重复点击：距上一次（未被拦下的）点击不足 500 毫秒时返回 true。
 */
public class ClickGuard {
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long d = time - lastClickTime;
        // d must be positive, so a call in the same millisecond passes. Example with last = 1000:
        // a call at 1300 is blocked, and a call at 1600 passes and becomes the new last.
        if (0 < d && d < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }
}
