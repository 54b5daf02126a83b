/*
 * Static overloads that open an Activity through Navigator.startActivity, each passing its
 * arguments on unchanged. Together they cover most combinations of extras, request code and
 * enter/exit animations from an Activity, plus one form that starts from a Fragment.
 */
package com.l99.support;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.l99.nav.Navigator;

/**
 * 打开界面（可带参数、请求码和进出动画），由 Navigator 完成。
 */
public class Start {

    public static void start(Activity activity, Class<?> target) {
        Navigator.startActivity(activity, target);
    }

    public static void start(Activity activity, Class<?> target, Bundle bundle) {
        Navigator.startActivity(activity, target, bundle);
    }

    public static void start(Activity activity, Class<?> target, Bundle bundle, int requestCode) {
        Navigator.startActivity(activity, target, bundle, requestCode);
    }

    /**
     * The two ints here are enter and exit animations, not a request code; to ask for a result
     * without extras, use the five-argument form with animations.
     */
    public static void start(Activity activity, Class<?> target, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, enterAnim, exitAnim);
    }

    public static void start(Activity activity, Class<?> target, Bundle bundle, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, enterAnim, exitAnim);
    }

    public static void start(Activity activity, Class<?> target, int requestCode, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, requestCode, enterAnim, exitAnim);
    }

    public static void start(Activity activity, Class<?> target, Bundle bundle, int requestCode, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, requestCode, enterAnim, exitAnim);
    }

    /**
     * 从 Fragment 打开界面，结果返回给该 Fragment。
     */
    public static void start(Fragment fragment, Class<?> target, Bundle bundle, int requestCode) {
        // Navigator gets a null Activity plus the fragment and 0 for both animations, unlike the
        // Activity overloads.
        Navigator.startActivity(null, fragment, target, bundle, requestCode, 0, 0);
    }
}
