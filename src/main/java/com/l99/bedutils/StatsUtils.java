/*
 * Tracks events through Utility.setMobclickAgent: one method sends a bare event id, the other also
 * sends a param argument, passed before the id.
 */
package com.l99.bedutils;

import android.content.Context;

import com.l99.utils.Utility;

/**
 * 友盟事件统计。
 */
public class StatsUtils {
    public static void trackEvent(Context context, String eventId) {
        Utility.setMobclickAgent(context, eventId);
    }

    public static void trackLabeledEvent(Context context, String param, String eventId) {
        Utility.setMobclickAgent(context, param, eventId);
    }
}
