/*
 * Thin wrappers over CommonUtils for age text and dp conversion, and over the click package's
 * ClickGuard for double-click blocking, plus a session key that is fixed for the process.
 */
package com.l99.bedutils.common;

import com.l99.bedutils.text.CommonUtils;

/**
 * 点击防抖、年龄计算、dp 换算等小工具。
 */
public class ClickGuard {
    // 本次进程的会话 key：进程启动后第一次使用时的时间
    private static final String SESSION_KEY = String.valueOf(System.currentTimeMillis());

    /**
     * 由生日（yyyy-MM-dd）算出的年龄文字，无法解析时为“保密”。
     */
    public static String getAgeFromBirthday(String birthday) {
        return CommonUtils.getAgeFromDate(birthday);
    }

    public static boolean isBlocked() {
        // Shares its timestamp with every other caller of the click-package ClickGuard, so a click
        // anywhere can block a click here.
        return com.l99.bedutils.click.ClickGuard.isFastDoubleClick();
    }

    public static String getSessionKey() {
        return SESSION_KEY;
    }

    public static int dipToPx(float dp) {
        return CommonUtils.dpToPx(dp);
    }
}
