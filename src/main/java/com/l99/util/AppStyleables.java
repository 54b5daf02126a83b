package com.l99.util;

import com.l99.bed.R;

/**
 * Attribute arrays of the app's own views, each in the order its view reads them by index.
 * They are the styleables declared in res/values/attrs.xml, whose attrs are pinned in index order.
 */
public final class AppStyleables {

    /** LetterBar: 0 text color (color), 1 text size (dimension). */
    public static final int[] LetterBar = R.styleable.LetterBar;

    /** CSBedValueView: 0 style (integer), 1 text size (dimension). */
    public static final int[] tagValueView = R.styleable.tagValueView;

    /** CSRedPointView: 0 point type flags (flags), 1 show the number (boolean). */
    public static final int[] RedPointView = R.styleable.RedPointView;

    private AppStyleables() {
    }
}
