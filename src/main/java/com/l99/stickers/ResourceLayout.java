package com.l99.stickers;

/**
 * Sticker screen layouts, under the names the sticker store uses.
 */
public final class ResourceLayout {

    public static final int activity_sticker_store = R.layout.activity_sticker_store;
    public static final int dialog_buy_sticker = R.layout.dialog_buy_sticker;

    private ResourceLayout() {
    }
}
