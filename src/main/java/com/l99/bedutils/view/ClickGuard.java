/*
 * Forwards dp-to-pixel conversion to CommonUtils and repeated-click checks to click.ClickGuard.
 */
package com.l99.bedutils.view;

import com.l99.bedutils.text.CommonUtils;

/**
 * dp 换算与防重复点击。
 */
public class ClickGuard {
    public static int dip2px(float dp) {
        return CommonUtils.dpToPx(dp);
    }

    public static boolean isFastDoubleClick() {
        return com.l99.bedutils.click.ClickGuard.isFastDoubleClick();
    }

    /**
     * Runs the same test as isFastDoubleClick, only under another name.
     */
    public static boolean isFastClick() {
        return com.l99.bedutils.click.ClickGuard.isFastDoubleClick();
    }
}
