/*
 * Forwards dp-to-pixel conversion to CommonUtils and the fast-click check to the double-click test
 * of click.ClickGuard.
 */
package com.l99.bedutils.util;

import com.l99.bedutils.text.CommonUtils;

/**
 * dp 换算与防重复点击。
 */
public class ClickGuard {
    public static int dpToPx(int dp) {
        return CommonUtils.dpToPx(dp);
    }

    public static boolean isFastClick() {
        return com.l99.bedutils.click.ClickGuard.isFastDoubleClick();
    }
}
