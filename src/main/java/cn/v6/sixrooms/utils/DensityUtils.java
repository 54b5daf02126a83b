/*
 * Converts dp to pixels and reads screen metrics. The static fields are filled at class load from
 * V6Coop.mActivity, so that activity must exist before the class is first used. The Context
 * variants read the metrics on each call instead.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.v6.sdk.sixrooms.coop.V6Coop;

public class DensityUtils {
    private final static String TAG = DensityUtils.class.getSimpleName();
    private static DisplayMetrics displayMetrics = V6Coop.mActivity.getApplicationContext().getResources().getDisplayMetrics();
    private static float densityDpi = displayMetrics.densityDpi;
    private static float density = V6Coop.mActivity.getResources().getDisplayMetrics().density;
    public static int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }
    @Override
    public String toString() {
        return " dmDensityDpi:" + densityDpi;
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
