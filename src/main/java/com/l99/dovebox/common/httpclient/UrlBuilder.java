package com.l99.dovebox.common.httpclient;

/**
 * Avatar addresses from a stored photo_path: list rows use the 90 size, headers and cards the 200
 * size. The address itself is built by AvatarUrls.
 */
public final class UrlBuilder {

    public static String avatarUrl(String photoPath) {
        return AvatarUrls.avatar90Url(photoPath);
    }

    public static String build(String photoPath) {
        return AvatarUrls.avatar90Url(photoPath);
    }

    public static String getAvatarUrl(String photoPath) {
        return AvatarUrls.avatar200Url(photoPath);
    }

    public static String buildAvatarUrl(String photoPath) {
        return AvatarUrls.avatar200Url(photoPath);
    }

    public static String buildPhotoUrl(String photoPath) {
        return AvatarUrls.avatar200Url(photoPath);
    }
}
