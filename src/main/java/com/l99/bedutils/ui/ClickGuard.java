/*
 * Static shortcuts: dp conversion goes to CommonUtils, the fast-click check to the click package's
 * ClickGuard.
 */
package com.l99.bedutils.ui;

import com.l99.bedutils.text.CommonUtils;

/**
 * dp 换算与防重复点击。
 */
public class ClickGuard {
    public static int dpToPx(float dp) {
        return CommonUtils.dpToPx(dp);
    }

    public static boolean isFastClick() {
        return com.l99.bedutils.click.ClickGuard.isFastDoubleClick();
    }
}
