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

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * True when a coordinate is missing or not a number, or when both are 0 (the no-argument
     * default, no position taken yet).
     */
    public boolean isInvalid() {
        try {
            return Double.parseDouble(lat) == 0 & Double.parseDouble(lng) == 0;
        } catch (NullPointerException | NumberFormatException e) {
            return true;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("lat=").append(lat).append(", ").append("lng=").append(lng);
        return builder.toString();
    }
}
