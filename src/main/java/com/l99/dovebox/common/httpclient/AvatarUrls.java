/*
 * Builds avatar image addresses for four fixed sizes; every helper funnels into buildAvatarUrl,
 * which picks the URL shape from the application's init state.
 */
package com.l99.dovebox.common.httpclient;

import com.l99.base.BaseApplication;
import com.l99.bedutils.follow.SensitiveWordFilter;

public final class AvatarUrls {
    public static String buildAvatarUrl(AvatarSize avatarSize, String avatarUrl) {
        StringBuilder sb = new StringBuilder();
        // State 0 uses the avatar host from SensitiveWordFilter plus the size's path, state 1 uses
        // the proxy script with the numeric size, and any other state leaves the builder empty, so
        // the result is an empty string.
        switch (BaseApplication.getInitState()) {
            case 0:
                // Example: AVATAR_90 with "a/b.jpg" gives the avatar host followed by
                // "/90x90/a/b.jpg".
                sb.append(String.format(SensitiveWordFilter.getAvatarHost() + "/%s%s",
                        avatarSize.path,
                        avatarUrl
                ));
                break;
            case 1:
                sb.append(String.format("http://proxy.dev.image-host.example/image.php?type=avatar%d&ifile=%s",
                        avatarSize.size,
                        avatarUrl
                ));
                break;
        }

        return sb.toString();
    }

    public static String avatar700Url(String avatarUrl) {
        return buildAvatarUrl(AvatarSize.AVATAR_700, avatarUrl);
    }

    public static String avatar200Url(String avatarUrl) {
        return buildAvatarUrl(AvatarSize.AVATAR_200, avatarUrl);
    }

    public static String avatar90Url(String avatarUrl) {
        return buildAvatarUrl(AvatarSize.AVATAR_90, avatarUrl);
    }

    public static String avatar50Url(String avatarUrl) {
        return buildAvatarUrl(AvatarSize.AVATAR_50, avatarUrl);
    }

    /**
     * Avatar photos of the profile editor use the 200 size.
     */
    public static String getAvatarUrl(String avatarUrl) {
        return avatar200Url(avatarUrl);
    }

    /**
     * Avatars in list rows use the 90 size.
     */
    public static String getPhotoUrl(String avatarUrl) {
        return avatar90Url(avatarUrl);
    }
}
