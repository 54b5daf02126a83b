package com.l99.stickers;

/**
 * Sticker string resources, under the names the sticker code uses.
 */
public final class StringRes {

    public static final int lj_none = R.string.lj_none;
    public static final int lj_valencia = R.string.lj_valencia;
    public static final int lj_liu_nian = R.string.lj_liu_nian;
    public static final int lj_memory = R.string.lj_memory;
    public static final int lj_japen = R.string.lj_japen;
    public static final int lj_oldpicture = R.string.lj_oldpicture;
    public static final int lj_inkwell = R.string.lj_inkwell;

    private StringRes() {
    }
}
