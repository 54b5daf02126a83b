// Stand-in for the AMap location SDK 1.x (com.amap.api.location.AMapLocationListener), which no registry serves.
// As in 1.x it extends the platform LocationListener.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
