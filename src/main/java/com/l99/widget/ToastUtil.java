package com.l99.widget;

import android.text.TextUtils;

import com.l99.DoveboxApp;

/**
 * Short toasts with a text or a string resource, shown through {@link Toaster}.
 */
public class ToastUtil {

    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toaster.showText(text);
        }
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(DoveboxApp.getInstance().getString(resId));
    }

    public static void showMessage(String text) {
        show(text);
    }
}
