// Stand-in for the AMap location SDK 1.x (com.amap.api.location.LocationManagerProxy), which no registry serves.
// There is no AMap service here: the "lbs" provider is served by the platform LocationManager (network, else GPS),
// and each fix is handed on as an AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    public static final String GPS_PROVIDER = LocationManager.GPS_PROVIDER;
    public static final String NETWORK_PROVIDER = LocationManager.NETWORK_PROVIDER;
    public static final String AMAP_NETWORK = "lbs";

    private final LocationManager locationManager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        if (locationManager == null || listener == null) {
            return;
        }
        String platformProvider = platformProvider(provider);
        if (platformProvider == null) {
            return;
        }
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The AMapLocation carries only the platform fix: province, city, district and
                // address stay empty and the error code stays 0. The AMap service fills in the
                // address.
                listener.onLocationChanged(location == null ? null : new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
                listener.onProviderEnabled(p);
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.onProviderDisabled(p);
            }
        };
        removeUpdates(listener);
        try {
            locationManager.requestLocationUpdates(platformProvider, minTime, minDistance, forward, Looper.getMainLooper());
            synchronized (listeners) {
                listeners.put(listener, forward);
            }
        } catch (SecurityException e) {
            // no location permission: no updates, as with AMap
        } catch (IllegalArgumentException e) {
            // provider unknown on this device
        }
    }

    public AMapLocation getLastKnownLocation(String provider) {
        String platformProvider = platformProvider(provider);
        if (locationManager == null || platformProvider == null) {
            return null;
        }
        try {
            Location last = locationManager.getLastKnownLocation(platformProvider);
            return last == null ? null : new AMapLocation(last);
        } catch (SecurityException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward;
        synchronized (listeners) {
            forward = listeners.remove(listener);
        }
        if (forward != null && locationManager != null) {
            locationManager.removeUpdates(forward);
        }
    }

    public void destory() {
        synchronized (listeners) {
            for (LocationListener forward : listeners.values()) {
                if (locationManager != null) {
                    locationManager.removeUpdates(forward);
                }
            }
            listeners.clear();
        }
    }

    /**
     * Here "lbs" becomes the platform network provider, else GPS, else null, so a request does
     * nothing on a device with neither; any other name is passed to the platform unchanged.
     */
    private String platformProvider(String provider) {
        if (!AMAP_NETWORK.equals(provider)) {
            return provider;
        }
        if (locationManager == null) {
            return null;
        }
        if (locationManager.getAllProviders().contains(NETWORK_PROVIDER)) {
            return NETWORK_PROVIDER;
        }
        if (locationManager.getAllProviders().contains(GPS_PROVIDER)) {
            return GPS_PROVIDER;
        }
        return null;
    }
}
