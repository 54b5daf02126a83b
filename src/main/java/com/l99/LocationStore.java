/*
 * Reads the last saved location from preferences on every call, so values written by
 * AppSession.updateLocation show up at once; the single lazily created instance holds no state.
 */
package com.l99;

import com.l99.nav.PrefsHelper;
import com.l99.nyx.navigation.AppConstants;

/**
 * 最近一次定位结果，读取 AppSession.updateLocation 保存的纬度、经度和城市。
 */
public class LocationStore {
    private static LocationStore instance;

    private LocationStore() {
    }

    public static synchronized LocationStore getInstance() {
        if (instance == null) {
            instance = new LocationStore();
        }
        return instance;
    }

    public String getLat() {
        // Each getter returns an empty string rather than null when nothing is saved, which
        // DoveboxApp.getLatLngName tests for.
        return PrefsHelper.getString(AppConstants.locatedLat, "");
    }

    public String getLng() {
        return PrefsHelper.getString(AppConstants.locatedLng, "");
    }

    public String getLocationName() {
        return PrefsHelper.getString(AppConstants.locatedCity, "");
    }
}
