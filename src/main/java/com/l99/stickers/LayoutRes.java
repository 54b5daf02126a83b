package com.l99.stickers;

/**
 * Sticker layouts, under the names the sticker code uses.
 */
public final class LayoutRes {

    public static final int item_filter = R.layout.item_filter;
    public static final int item_image_editor_thumbnail = R.layout.item_image_editor_thumbnail;
    public static final int item_sticker_store = R.layout.item_sticker_store;

    private LayoutRes() {
    }
}
