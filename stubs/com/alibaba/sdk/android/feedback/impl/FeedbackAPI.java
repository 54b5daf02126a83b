// Stand-in for the Alibaba Baichuan feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI), which no
// registry serves. Its hosted feedback page cannot be had here: the extra info is kept and the open request is
// only counted and logged.
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

import org.json.JSONObject;

public class FeedbackAPI {
    private static JSONObject sAppExtInfo;
    private static int sOpenRequests;

    public static void setAppExtInfo(JSONObject extInfo) {
        sAppExtInfo = extInfo;
    }

    public static JSONObject getAppExtInfo() {
        return sAppExtInfo;
    }

    public static void openFeedbackActivity() {
        sOpenRequests++;
        Log.i("FeedbackAPI", "feedback page requested, ext info: " + sAppExtInfo);
    }

    public static int getOpenRequestCount() {
        return sOpenRequests;
    }
}
