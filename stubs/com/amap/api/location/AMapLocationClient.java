// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), which no registry serves.
// Locates through LocationManagerProxy, i.e. the platform LocationManager; one-shot unless started again.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class AMapLocationClient {
    private final LocationManagerProxy proxy;
    private AMapLocationListener listener;
    private AMapLocation lastLocation;
    private final AMapLocationListener forward = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            lastLocation = location;
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        proxy = LocationManagerProxy.getInstance(context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        // Updates come from the platform network or GPS provider, at most every 2000 ms or 10 m,
        // and these values are fixed here; the real client takes its settings from an
        // AMapLocationClientOption.
        proxy.requestLocationUpdates(LocationManagerProxy.AMAP_NETWORK, 2000, 10, forward);
    }

    public void stopLocation() {
        proxy.removeUpdates(forward);
    }

    public AMapLocation getLastKnownLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        return proxy.getLastKnownLocation(LocationManagerProxy.AMAP_NETWORK);
    }

    public void onDestroy() {
        proxy.destory();
        listener = null;
    }
}
