/*
 * Turns the location held in LocationStore into request parameters.
 */
package com.l99.bedutils.location;

import com.l99.LocationStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址参数
 */
public class LocationParams {
    public static void refreshLocation(String lat, String lng, String locationName) {
        LocationStore.getInstance().getLat();
        LocationStore.getInstance().getLng();
        LocationStore.getInstance().getLocationName();
    }


    public static Map<String, String> getLocationParams() {
        Map<String, String> params = new HashMap<>();
        String lat = LocationStore.getInstance().getLat();
        String lng = LocationStore.getInstance().getLng();
        String locationName = LocationStore.getInstance().getLocationName();
        // Whatever LocationStore returns, null included, is put under its key: lat, lng or
        // location_name.
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("location_name", locationName);
        return params;
    }
}
