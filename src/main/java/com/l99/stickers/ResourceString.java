package com.l99.stickers;

/**
 * Sticker store strings, under the names the sticker store uses.
 */
public final class ResourceString {

    public static final int sticker_image_path = R.string.sticker_image_path;
    public static final int buy_sticker_tips = R.string.buy_sticker_tips;

    private ResourceString() {
    }
}
