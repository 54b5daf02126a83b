/*
 * Two routes to a short message: a string resource id goes through CustomToast.showMessage, and a
 * plain text through the platform Toast for the given activity.
 */
package com.l99.dovebox.common.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.l99.widget.CustomToast;

/**
 * Short toasts for the dialogs.
 */
public class ToastUtil {

    public static void show(int messageId) {
        CustomToast.showMessage(messageId);
    }

    public static void show(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
