/*
 * Static shortcut that forwards an event id to AppUtils.reportEvent.
 */
package com.l99.bedutils.tracking;

import com.l99.bedutils.AppUtils;

/**
 * 页面点击统计。
 */
public class PageTracker {
    public static void track(String eventId) {
        AppUtils.reportEvent(eventId);
    }
}
