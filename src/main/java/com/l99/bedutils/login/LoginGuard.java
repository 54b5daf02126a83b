/*
 * Returns true when the app instance reports a login; otherwise opens the login screen for a
 * result from the activity of the manager's first fragment and returns false.
 */
package com.l99.bedutils.login;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.l99.DoveboxApp;
import com.l99.nyx.navigation.ActivityLauncher;

/**
 * 需要登录的操作：已登录返回 true；未登录时打开登录页并返回 false。
 */
public class LoginGuard {
    public static boolean checkLogin(FragmentManager fragmentManager) {
        DoveboxApp app = DoveboxApp.getInstance();
        if (app != null && app.isLoggedIn()) {
            return true;
        }
        // With no manager, no fragments or a null first fragment, no screen opens.
        Activity activity = fragmentManager != null && !fragmentManager.getFragments().isEmpty()
                && fragmentManager.getFragments().get(0) != null
                ? fragmentManager.getFragments().get(0).getActivity() : null;
        if (activity != null) {
            ActivityLauncher.openLoginForResult(activity);
        }
        return false;
    }
}
