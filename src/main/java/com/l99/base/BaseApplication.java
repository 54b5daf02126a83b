/*
 * Application base that caches display metrics and a device identifier in static fields, so code
 * without a Context can read them. onCreate reads the screen size and density; it loads the device
 * id only below API level M, and on later levels an explicit loadDeviceId call is needed. Until
 * then getDeviceId_2 returns null.
 */
package com.l99.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public abstract class BaseApplication extends Application
{
    protected static int initState = 0;
    protected static String deviceId;
    protected static boolean deviceIdLoaded = false;
    protected static boolean debuggable = false;
    /**
     * Set once in onCreate from the display metrics. The mobile and display copies hold the same
     * pixel values.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int mobileWidth;
    public static int mobileHeight;
    public static int displayWidth;
    /** 1 while the distribution (release) servers are chosen in the test settings, else 0. */
    protected static int distribute = 0;

    public static int getDistribute()
    {
        return distribute;
    }

    public static void setDistribute(int value)
    {
        distribute = value;
    }

    public static int getInitState()
    {
        return initState;
    }

    protected float density;

    @Override
    public void onCreate()
    {
        super.onCreate();
        density = getResources().getDisplayMetrics().density;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            loadDeviceId();
        }

        //Cache the screen width and height
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        mobileWidth = screenWidth;
        mobileHeight = screenHeight;
        displayWidth = screenWidth;
    }

    public void loadDeviceId()
    {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to the subscriber id when the device id is null. Both can be null, in which
        // case getDeviceId_2 returns null.
        deviceId = tm.getDeviceId();
        if(deviceId == null){
            deviceId = tm.getSubscriberId();
        }
    }

    public static String getDeviceId_2()
    {
        return deviceId;
    }

    public final int dpToPx(float dp)
    {
        // Adding 0.5 before truncation rounds half up for positive values. Example: density 1.5
        // and 15dp gives 22.5 + 0.5 = 23.0, so 23 px.
        return (int)(this.density * dp + 0.5f);
    }
}
