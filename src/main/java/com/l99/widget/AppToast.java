/*
 * Static pass-throughs to Toaster: showText and showTextRes display a message at once, while the
 * two makeText overloads return Toaster's Toast built from a context, a resource or text, and a
 * duration.
 */
package com.l99.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts by text or string resource, shown through {@link Toaster}.
 */
public class AppToast {

    public static void showText(String text) {
        Toaster.showText(text);
    }

    public static void showTextRes(int resId) {
        Toaster.show(resId);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toaster.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toaster.makeText(context, text, duration);
    }
}
