/*
 * Tells whether a path names an image by its extension, comparing in lower case after dropping any
 * query string from http or https addresses.
 */
package com.l99.nav;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 字符串判断。
 */
public class StringHelper {
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /** 本地或 http 地址是否以图片扩展名结尾（不区分大小写，忽略 ? 之后的参数）。 */
    public static boolean isImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        int query = lower.indexOf('?');
        if (query >= 0 && lower.startsWith("http")) {
            lower = lower.substring(0, query);
        }
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
