/*
 * Static helpers that launch an Activity from either an Activity or a Fragment. Each overload
 * fills in defaults and hands off to the seven-argument startActivity. There, a requestCode of -1
 * means a plain start and any other value means a start for result. Enter and exit animations of 0
 * and 0 mean no transition override. If both an Activity and a Fragment are given, the Activity is
 * used. A Fragment is used only when no Activity is passed and the Fragment is attached to one.
 */
package com.l99.nav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class Navigator {
    public static void startActivity(Fragment fragment, Class<?> target, int requestCode) {
        // The requestCode passes straight through, so -1 gives a plain start and any other value
        // makes the fragment receive the result.
        startActivity(null, fragment, target, null, requestCode, 0, 0);
    }

    public static void startActivity(Activity activity, Class<?> target) {
        startActivity(activity, null, target, null, -1, 0, 0);
    }

    public static void startActivity(Activity activity, Class<?> target, Bundle bundle) {
        startActivity(activity, null, target, bundle, -1, 0, 0);
    }


    public static void startActivity(Activity activity, Class<?> target, Bundle bundle, int requestCode) {
        startActivity(activity, null, target, bundle, requestCode, 0, 0);
    }

    // startup animations
    public static void startActivity(Activity activity, Class<?> target, int enterAnima, int exitAnima) {
        startActivity(activity, null, target, null, -1, enterAnima, exitAnima);
    }

    public static void startActivity(Activity activity, Class<?> target, Bundle bundle, int enterAnima, int exitAnima) {
        startActivity(activity, null, target, bundle, -1, enterAnima, exitAnima);
    }

    public static void startActivity(Activity activity, Class<?> target, int requestCode, int enterAnima, int exitAnima) {
        startActivity(activity, null, target, null, requestCode, enterAnima, exitAnima);
    }

    /**
     * Behaves the same as the five-argument startActivity above; passing -1 here still starts
     * without a result.
     */
    public static void startActivityForResult(Activity activity, Class<?> target, int requestCode, int enterAnima, int exitAnima) {
        startActivity(activity, null, target, null, requestCode, enterAnima, exitAnima);
    }


    public static void startActivity(Activity activity, Class<?> target, Bundle bundle, int requestCode, int enterAnima, int exitAnima) {
        startActivity(activity, null, target, bundle, requestCode, enterAnima, exitAnima);
    }

    // - factory
    public static void startActivity(Activity activity, Fragment fragment, Class<?> target, Bundle bundle, int requestCode, int enterAnima, int exitAnima) {
        // sourceActivity is assigned inside the else-if test, so the fragment's host is fetched
        // once and reused for both the intent and the transition.
        Activity sourceActivity = null;
        Intent intent = null;
        if(activity != null) {
            intent = new Intent(activity, target);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // -1 is the value that every convenience overload passes when no result is wanted.
            if (-1 == requestCode) {
                activity.startActivity(intent);
            }
            else {
                activity.startActivityForResult(intent, requestCode);
            }
            // The transition is overridden only when at least one resource id is non-zero. It is
            // called right after the start so that it applies to this launch.
            if (!(enterAnima == 0 && exitAnima == 0)) {
                activity.overridePendingTransition(enterAnima, exitAnima);
            }
        }else if(fragment != null && (sourceActivity = fragment.getActivity()) != null) {
            intent = new Intent(sourceActivity, target);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (-1 == requestCode) {
                fragment.startActivity(intent);
            }
            else {
                fragment.startActivityForResult(intent, requestCode);
            }

            if (!(enterAnima == 0 && exitAnima == 0)) {
                // The transition is applied on the host Activity, because Fragment has no
                // overridePendingTransition.
                sourceActivity.overridePendingTransition(enterAnima, exitAnima);
            }
        }
    }
}
