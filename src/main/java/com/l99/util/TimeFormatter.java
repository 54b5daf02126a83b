package com.l99.util;

import android.content.Context;

import com.l99.cache.CommonUtil;

/**
 * Times of comments and posts as the lists show them (the formats of CommonUtil).
 */
public class TimeFormatter {

    /** A date string as Date(String) reads it, relative to today, e.g. "昨天上午11:23". */
    public static String formatTime(String time) {
        return CommonUtil.formatTimestamp(time);
    }

    /** "刚刚", "5分钟前", "6小时前" or "11-09". */
    public static String formatTime(Context context, String time) {
        return CommonUtil.timeAgo(context, time);
    }

    public static String format(Context context, String time) {
        return CommonUtil.timeAgo(context, time);
    }

    /** "今天 11:23", "昨天 11:23" or "04-15". */
    public static String formatCommentTime(String time) {
        return CommonUtil.formatShortTime(time);
    }
}
