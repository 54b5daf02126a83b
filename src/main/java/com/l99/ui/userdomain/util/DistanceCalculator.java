package com.l99.ui.userdomain.util;

/**
 * Great-circle distance between two positions given in degrees, in kilometres (haversine
 * formula on a spherical earth).
 */
public class DistanceCalculator {

    private static final double EARTH_RADIUS_KM = 6378.137;

    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat1 - radLat2;
        double dLng = Math.toRadians(lng1) - Math.toRadians(lng2);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }
}
