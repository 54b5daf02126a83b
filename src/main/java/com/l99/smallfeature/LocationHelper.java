/*
 * Lazily created singleton that schedules location requests. getInstance returns the one instance
 * held by LocationHelperHolder, and requestLocation queues a new LocationTask built with this
 * helper on TaskExecutor, passing 2 to schedule.
 */
package com.l99.smallfeature;

import com.amap.api.location.AMapLocationClient;
import com.l99.bedutils.executor.TaskExecutor;

/**
 * 定位帮助类
 */
public class LocationHelper{
    /**
     * 定位
     */
    AMapLocationClient locationClient;

    /**
     * Package-private, so code outside this package must go through getInstance.
     */
    LocationHelper() {
    }

    public static LocationHelper getInstance(){
        return LocationHelperHolder.instance;
    }

    public void requestLocation(){
        //请求获取地理位置的 Runnable
        TaskExecutor.getInstance().schedule(createLocationTask(), 2);
    }

    private Runnable createLocationTask(){
        return new LocationTask(this);
    }
}
