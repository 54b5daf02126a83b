package com.l99.msg.text;

/**
 * Posted on the EventBus when a city was chosen: its latitude, longitude and name, all as text.
 * The filter screen names the first two province and city (they end up as the "lat,lng" of the
 * nearby search); getLocation and getLocationName both give the city name.
 */
public class LocationEvent {
    private final String lat;
    private final String lng;
    private final String locationName;

    public LocationEvent(String lat, String lng, String locationName) {
        this.lat = lat;
        this.lng = lng;
        this.locationName = locationName;
    }

    /** The latitude. */
    public String getProvince() {
        return lat;
    }

    /** The longitude. */
    public String getCity() {
        return lng;
    }

    public String getLocation() {
        return locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
