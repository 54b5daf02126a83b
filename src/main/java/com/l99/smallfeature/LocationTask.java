package com.l99.smallfeature;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.bedutils.executor.MainHandler;

/**
 * 一次定位：在主线程启动 helper 的定位客户端，得到结果后存入 AppSession（城市、纬度、经度），
 * 标记定位完成并停止定位。
 */
class LocationTask implements Runnable {
    private final LocationHelper helper;

    LocationTask(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                startLocation();
            }
        });
    }

    final void startLocation() {
        if (helper.locationClient == null) {
            helper.locationClient = new AMapLocationClient(DoveboxApp.getInstance());
        }
        final AMapLocationClient client = helper.locationClient;
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == 0) {
                    AppSession.getInstance().updateLocation(location);
                    AppSession.getInstance().setLocationReady(true);
                }
                client.stopLocation();
                client.unRegisterLocationListener(this);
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
        });
        client.startLocation();
    }
}
