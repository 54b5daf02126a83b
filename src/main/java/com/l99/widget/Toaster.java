package com.l99.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.l99.DoveboxApp;

/**
 * App-wide toasts. One toast at a time: a new message cancels the one still on screen.
 * Calls may come from any thread; the toast is shown on the main thread.
 */
public class Toaster {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private static Context appContext(Context context) {
        if (context == null) {
            context = DoveboxApp.getInstance();
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    /**
     * Builds a toast; the caller shows it.
     */
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(appContext(context), text == null ? "" : text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(appContext(context), resId, duration);
    }

    public static void show(String text) {
        showText(text);
    }

    public static void show(int resId) {
        showText(appContext(null).getString(resId));
    }

    public static void showToast(String text) {
        showText(text);
    }

    public static void showToastById(int resId) {
        show(resId);
    }

    public static void showMessage(String text) {
        showText(text);
    }

    /**
     * Shows a short toast with the text; an empty text shows nothing.
     */
    public static void showText(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(appContext(null), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
