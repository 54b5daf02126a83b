package com.l99.util;

import com.l99.bed.R;

/**
 * Attribute arrays of the app's own views, each in the order its view reads them by index.
 * The attr names sort in that same order, so their ids rise with the index as
 * obtainStyledAttributes expects.
 */
public final class AppStyleables {

    /** LetterBar: 0 text color (color), 1 text size (dimension). */
    public static final int[] LetterBar = {
            R.attr.letterBarColor,
            R.attr.letterBarSize,
    };

    /** CSBedValueView: 0 style (integer), 1 text size (dimension). */
    public static final int[] tagValueView = {
            R.attr.tagValueStyle,
            R.attr.tagValueTextSize,
    };

    /** CSRedPointView: 0 point type flags (flags), 1 show the number (boolean). */
    public static final int[] RedPointView = {
            R.attr.redPointFlags,
            R.attr.redPointShowNumber,
    };

    private AppStyleables() {
    }
}
