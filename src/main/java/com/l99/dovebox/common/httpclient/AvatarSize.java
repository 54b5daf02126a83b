/*
 * Avatar sizes: size fills the proxy URL's numeric type, while path is the prefix used on the
 * direct avatar host.
 */
package com.l99.dovebox.common.httpclient;

public enum AvatarSize {
    AVATAR_50(50, "50x50/"),
    AVATAR_90(90, "90x90/"),
    AVATAR_200(200, "200x222/"),
    AVATAR_700(700, "700/");

    public final int size;
    public final String path;

    AvatarSize(int size, String path) {
        this.size = size;
        this.path = path;
    }
}
