package com.l99.stickers;

/**
 * Sticker backgrounds, under the names the sticker adapters use.
 */
public final class BackgroundRes {

    public static final int bg_circle_ffffff = R.drawable.bg_circle_ffffff;

    private BackgroundRes() {
    }
}
