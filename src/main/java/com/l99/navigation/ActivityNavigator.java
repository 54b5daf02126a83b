/*
 * Opens an activity by forwarding to Navigator.startActivity, with no logic of its own. Its
 * fourteen methods map onto six Navigator overloads, chosen by which of Bundle, request code and
 * animation pair are given. Many names share an overload: for instance navigate, start with a
 * Bundle, startActivity with a Bundle and animations, and startActivityWithAnim all make the same
 * call. A caller can therefore pick any name whose parameters match the values it holds.
 */
package com.l99.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.l99.nav.Navigator;

/**
 * 打开界面（可带参数、请求码和进出动画），由 Navigator 完成。
 */
public class ActivityNavigator {

    /**
     * Passes a request code but no animation pair.
     */
    public static void startActivityForResult(Activity activity, Class<?> target, Bundle bundle, int requestCode) {
        Navigator.startActivity(activity, target, bundle, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> target, Bundle bundle, int requestCode, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, requestCode, enterAnim, exitAnim);
    }

    public static void navigate(Activity activity, Class<?> target, Bundle bundle, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, enterAnim, exitAnim);
    }

    /**
     * The same call as startActivity, startWithTransition and startActivityNoExtras with these
     * arguments.
     */
    public static void start(Activity activity, Class<?> target, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, enterAnim, exitAnim);
    }

    public static void start(Activity activity, Class<?> target, Bundle bundle, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, enterAnim, exitAnim);
    }

    /**
     * Passes only the Bundle, with neither a request code nor animations.
     */
    public static void startActivity(Activity activity, Class<?> target, Bundle bundle) {
        Navigator.startActivity(activity, target, bundle);
    }

    public static void startActivity(Activity activity, Class<?> target, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, enterAnim, exitAnim);
    }

    public static void startActivity(Activity activity, Class<?> target, Bundle bundle, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, enterAnim, exitAnim);
    }

    /**
     * Takes no Bundle, so it uses the overload with a request code and animations.
     */
    public static void startForResult(Activity activity, Class<?> target, int requestCode, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, requestCode, enterAnim, exitAnim);
    }

    public static void startActivityWithAnim(Activity activity, Class<?> target, Bundle bundle, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, enterAnim, exitAnim);
    }

    public static void startWithTransition(Activity activity, Class<?> target, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, enterAnim, exitAnim);
    }

    /**
     * The same call as startActivityForResult and startForResultWithExtras with all six arguments.
     */
    public static void startWithBundleForResult(Activity activity, Class<?> target, Bundle bundle, int requestCode, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, requestCode, enterAnim, exitAnim);
    }

    public static void startForResultWithExtras(Activity activity, Class<?> target, Bundle bundle, int requestCode, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, bundle, requestCode, enterAnim, exitAnim);
    }

    public static void startActivityNoExtras(Activity activity, Class<?> target, int enterAnim, int exitAnim) {
        Navigator.startActivity(activity, target, enterAnim, exitAnim);
    }
}
