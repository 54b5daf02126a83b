// Stand-in for the Umeng analytics SDK's AnalyticsConfig (com.umeng.analytics), which no registry serves.
package com.umeng.analytics;

public class AnalyticsConfig {
    private static String sChannel;

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static String getChannel() {
        return sChannel;
    }
}
