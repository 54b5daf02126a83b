/*
 * Remembers which sub-tab of the nearby page is selected, as a lazily created singleton.
 */
package com.l99;

/**
 * 附近页当前选中的子页（0 附近的人，1、2 为其他分页）。
 */
public class AppSettings {
    private static AppSettings instance;

    /**
     * Starts at 0 and is never saved, so each new process opens on the first tab.
     */
    private int nearbyTabIndex;

    private AppSettings() {
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public void setNearbyTabIndex(int index) {
        this.nearbyTabIndex = index;
    }

    public int getNearbyTabIndex() {
        return nearbyTabIndex;
    }
}
