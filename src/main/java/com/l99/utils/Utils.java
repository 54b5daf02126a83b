/*
 * Static helpers, most of them delegating to CommonUtil; the photo file name, server-date
 * reformatting and date-to-milliseconds conversion are computed here.
 */
package com.l99.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.l99.cache.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间、尺寸、文件与流的小工具。
 */
public class Utils {

    /** 拍照文件名：IMG_年月日_时分秒.jpg */
    public static String getTakephotoFileName() {
        // Quoted literals keep IMG and .jpg out of pattern parsing; two calls within the same
        // second give the same name.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'", Locale.US).format(new Date());
    }

    /**
     * 服务器时间（Date(String) 可读的格式）转为 "yyyy-MM-dd HH:mm:ss"；读不出时原样返回，
     * 空时返回 ""。
     */
    public static String formatToDoveBoxDate(Context context, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Date(String) is the lenient legacy parser; it throws IllegalArgumentException on
            // text it cannot read, which the catch turns into returning the input.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
        } catch (IllegalArgumentException e) {
            return time;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" 转为相对今天的说法，如 "昨天上午11:23"、"星期六"。 */
    public static String getNewDateString(String time) {
        return CommonUtil.formatRelativeTime(time);
    }

    /** 读出整个流（UTF-8，行尾不保留），并关闭流。 */
    public static String streamToString(InputStream is) {
        return CommonUtil.readStream(is);
    }

    public static int dip2px(Activity activity, int dp) {
        return CommonUtil.dpToPx(activity, dp);
    }

    public static void onCopyPic(String source, String target) throws IOException {
        CommonUtil.copyFile(source, target);
    }

    /** 某日（月份从 1 起）零点的毫秒时间。 */
    public static long getMissSecondFromData(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so hour, minute, second and millisecond come out
        // as zero rather than the moment of the call.
        calendar.clear();
        // Calendar months start at 0, hence the minus one; out-of-range days roll over, e.g. month
        // 2 with day 30 lands in March.
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** 把图片压成边长约 200 的小图存入 dir，返回新路径（失败时为 ""）。 */
    public static String createSmallImage(String path, String dir) {
        return CommonUtil.compressBitmap(path, dir);
    }
}
