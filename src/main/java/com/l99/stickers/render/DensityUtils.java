/*
 * Converts dp to whole pixels, rounding half up, so 10dp at density 2.75 gives 28; without a
 * context the dp value is just truncated.
 */
package com.l99.stickers.render;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, float dpValue) {
        if(null != context) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } else {
            return (int) dpValue;
        }
    }
}
