package com.l99.utils;

import android.content.Context;

import com.l99.cache.CommonUtil;

/**
 * Post times and sizes for the dashboard screens.
 */
public class TimeFormatter {

    /** "今天 11:23", "昨天 11:23" or "04-15". */
    public static String format(String time) {
        return CommonUtil.formatShortTime(time);
    }

    public static int dipToPx(Context context, int dp) {
        return CommonUtil.dpToPx(context, dp);
    }
}
