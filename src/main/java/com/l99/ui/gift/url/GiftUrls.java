/*
 * Builds gift image URLs by joining a gift name to one of two folders under the configured server
 * base URL: the gif folder or the big-image folder. toFullUrl is the entry point for stored paths,
 * while the two public getters take a bare name directly.
 */
package com.l99.ui.gift.url;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.l99.bedutils.config.ServerConfig;

public class GiftUrls {
    @NonNull
    private static String getBigGiftPath() {
        return ServerConfig.getBaseUrl() + "/nyx/gift/big/";
    }

    @NonNull
    private static String getGifGiftPath() {
        return ServerConfig.getBaseUrl() + "/nyx/gift/gif/";
    }

    public static String getBigGiftUrl(String giftName) {
        // Returns null for a null or empty name instead of a URL that ends at the bare folder
        // path.
        if (TextUtils.isEmpty(giftName)) return null;
        return getBigGiftPath() + giftName;
    }

    public static String getGifGiftUrl(String giftName) {
        if (TextUtils.isEmpty(giftName)) return null;

        return getGifGiftPath() + giftName;
    }

    /**
     * A relative gift path becomes the gif or big-image URL by its suffix; full URLs (http, res,
     * file) are returned unchanged.
     */
    public static String toFullUrl(String giftPath) {
        if (TextUtils.isEmpty(giftPath)) return giftPath;
        if (giftPath.startsWith("http://") || giftPath.startsWith("https://")
                || giftPath.startsWith("res:///") || giftPath.startsWith("file:///")) {
            return giftPath;
        }
        // The suffix test has no dot, so both "a.gif" and a name such as "giftgif" go to the gif
        // folder.
        return giftPath.endsWith("gif") ? getGifGiftUrl(giftPath) : getBigGiftUrl(giftPath);
    }
}
