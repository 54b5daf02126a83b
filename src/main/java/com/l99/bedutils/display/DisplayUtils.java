/*
 * Hides the soft keyboard through the application context's InputMethodManager, and offers three
 * aliases that all return CommonUtils.dpToPx.
 */
package com.l99.bedutils.display;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.l99.DoveboxApp;
import com.l99.bedutils.text.CommonUtils;

/**
 * 尺寸换算与软键盘。
 */
public class DisplayUtils {

    public static void hideSoftInput(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) DoveboxApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With a null window token the keyboard is left as it is; flags 0 asks to hide it with no
        // extra conditions.
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static int dpToPx(float dp) {
        return CommonUtils.dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return CommonUtils.dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return CommonUtils.dpToPx(dp);
    }
}
