/*
 * Passes text checks, official-account checks and the photo host on to the follow-package
 * SensitiveWordFilter, and adds refresh, which asks the application to fetch the remote config
 * again.
 */
package com.l99.bedutils.filter;

import com.l99.DoveboxApp;

/**
 * 服务器下发的配置项，由 com.l99.bedutils.follow.SensitiveWordFilter 完成。
 */
public class SensitiveWordFilter {
    public static String findSensitiveWords(String text, String key) {
        return com.l99.bedutils.follow.SensitiveWordFilter.findSensitiveWords(text, key);
    }

    public static String formatWords(String words) {
        return com.l99.bedutils.follow.SensitiveWordFilter.formatWords(words);
    }

    public static boolean isEnabled() {
        return com.l99.bedutils.follow.SensitiveWordFilter.isEnabled();
    }

    /**
     * Gives the same result as isOfficialAccount, because the follow-package version delegates to
     * it.
     */
    public static boolean isFiltered(long accountId) {
        return com.l99.bedutils.follow.SensitiveWordFilter.isFiltered(accountId);
    }

    public static boolean isOfficialAccount(long accountId) {
        return com.l99.bedutils.follow.SensitiveWordFilter.isOfficialAccount(accountId);
    }

    public static String getPhotoHost() {
        return com.l99.bedutils.follow.SensitiveWordFilter.getPhotoHost();
    }

    /**
     * 图片加载失败时重新取配置推送，从而重新检测图片服务器。
     */
    public static void refresh() {
        DoveboxApp app = DoveboxApp.getInstance();
        // If no application instance is available, nothing is fetched.
        if (app != null) {
            app.fetchRemoteConfig();
        }
    }
}
