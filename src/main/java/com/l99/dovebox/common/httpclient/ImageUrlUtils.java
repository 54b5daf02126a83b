package com.l99.dovebox.common.httpclient;

/**
 * Avatar addresses for image views; built by AvatarUrls.
 */
public final class ImageUrlUtils {

    public static String avatar200Url(String photoPath) {
        return AvatarUrls.avatar200Url(photoPath);
    }
}
