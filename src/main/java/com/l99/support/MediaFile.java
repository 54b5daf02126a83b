/*
 * Decides whether a path names an image by comparing its lowercased extension with a fixed list.
 */
package com.l99.support;

import java.util.Locale;

/**
 * 按扩展名判断文件类型。
 */
public class MediaFile {
    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "wbmp"};

    public static boolean isImageFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // No dot, or a dot at the very end as in "photo.", gives no extension.
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        // Locale.US keeps lowering stable, so "a.GIF" gives "gif" even under a Turkish locale.
        String ext = path.substring(dot + 1).toLowerCase(Locale.US);
        for (String type : IMAGE_TYPES) {
            if (type.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
