/*
 * Opens the user search screen by delegating to ActivityLauncher.openSearch with the given
 * activity.
 */
package com.l99.bedutils;

import android.support.v4.app.FragmentActivity;

import com.l99.nyx.navigation.ActivityLauncher;

/**
 * 打开用户搜索。
 */
public class UserSearchLauncher {
    public static void open(FragmentActivity activity) {
        ActivityLauncher.openSearch(activity);
    }
}
