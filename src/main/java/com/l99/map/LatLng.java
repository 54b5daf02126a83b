package com.l99.map;

/**
 * A saved position, stored as JSON with the coordinates kept as text. The no-argument
 * constructor sets both to "0.0".
 */
public class LatLng {
    private String lat = "0.0";
    private String lng = "0.0";

    public LatLng(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public LatLng() {
        this("0.0", "0.0");
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLocation(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * True when a coordinate is missing or not a number, or both are 0 (no position was found).
     */
    public boolean isInvalid() {
        try {
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lng);
            return latitude == 0 && longitude == 0;
        } catch (NullPointerException e) {
            return true;
        } catch (NumberFormatException e) {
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
