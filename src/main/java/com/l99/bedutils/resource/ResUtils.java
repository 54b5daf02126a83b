/*
 * Looks up a string resource through the application context.
 */
package com.l99.bedutils.resource;

import com.l99.DoveboxApp;

/**
 * 读取字符串资源。
 */
public class ResUtils {
    public static String getString(int resId) {
        return DoveboxApp.getAppContext().getString(resId);
    }
}
