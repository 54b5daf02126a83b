/*
 * Passes an event id straight to MobclickAgent.onEvent with the given context.
 */
package com.l99.bedutils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟事件统计。
 */
public class StatUtils {
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
