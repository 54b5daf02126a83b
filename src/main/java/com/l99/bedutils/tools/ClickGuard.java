/*
 * Static shortcuts that pass the date and dp-to-pixel conversion straight through to CommonUtils.
 */
package com.l99.bedutils.tools;

import com.l99.bedutils.text.CommonUtils;

/**
 * 日期与 dp 换算。
 */
public class ClickGuard {
    /**
     * 今天的日期，yyyy-MM-dd。
     */
    public static String getTodayDate() {
        return CommonUtils.getTodayDate();
    }

    public static int dip2px(float dp) {
        return CommonUtils.dpToPx(dp);
    }
}
