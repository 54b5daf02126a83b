/*
 * Static entry points that all forward straight to Navigator.startActivity with their arguments
 * unchanged. The methods differ only in name and in whether they take a Bundle or a request code,
 * and that choice alone picks which Navigator overload runs.
 */
package com.l99.helper;

import android.app.Activity;
import android.os.Bundle;

import com.l99.nav.Navigator;

/**
 * 打开界面（可带参数、请求码和进出动画），由 Navigator 完成。
 */
public class ActivityLauncher {

    /**
     * Passes the Bundle form, so no request code goes with this call.
     */
    public static void start(Activity activity, Class<?> target, Bundle bundle, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, enterAnim, exitAnim);
    }

    /**
     * startActivityForResult, startForResult, launch and the int overload of startActivity all
     * make the same call, so choosing among them changes nothing at runtime.
     */
    public static void startActivityForResult(Activity activity, Class<?> target, int requestCode, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, requestCode, enterAnim, exitAnim);
    }

    public static void startForResult(Activity activity, Class<?> target, int requestCode, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, requestCode, enterAnim, exitAnim);
    }

    public static void launch(Activity activity, Class<?> target, int requestCode, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, requestCode, enterAnim, exitAnim);
    }

    /**
     * Same call as start; both reach the Bundle overload of Navigator.startActivity.
     */
    public static void startActivity(Activity activity, Class<?> target, Bundle bundle, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, enterAnim, exitAnim);
    }

    public static void startActivity(Activity activity, Class<?> target, int requestCode, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, requestCode, enterAnim, exitAnim);
    }
}
