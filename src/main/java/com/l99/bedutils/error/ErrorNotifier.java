/*
 * Shows the request-failure notice through the moderation-package ClickGuard.showError.
 */
package com.l99.bedutils.error;

import com.l99.bedutils.moderation.ClickGuard;

/**
 * 请求失败提示。
 */
public class ErrorNotifier {
    public static void notifyError() {
        ClickGuard.showError();
    }
}
