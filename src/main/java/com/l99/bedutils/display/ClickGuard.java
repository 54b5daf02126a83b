/*
 * Converts dp to pixels by delegating to CommonUtils.dpToPx.
 */
package com.l99.bedutils.display;

import com.l99.bedutils.text.CommonUtils;

/**
 * dp 换算为像素。
 */
public class ClickGuard {
    public static int dpToPx(float dp) {
        return CommonUtils.dpToPx(dp);
    }
}
