package com.l99.geo;

public class LatLng {
    /**
     * Coordinates are kept as text. The no-argument constructor sets both to "0.0".
     */
    private String lat = "0.0";
    private String lng = "0.0";

    public LatLng(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public LatLng() {
        this("0.0", "0.0");
    }

    public void setLocation(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("lat=").append(lat).append(", ").append("lng=").append(lng);
        return builder.toString();
    }
}
