package com.l99.stickers;

/**
 * Sticker dialog styles, under the names the sticker store uses.
 */
public final class ResourceStyle {

    public static final int popupwindow_dialog_with_border = R.style.popupwindow_dialog_with_border;

    private ResourceStyle() {
    }
}
