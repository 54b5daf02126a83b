/*
 * Broadcast receiver that reads the current Wi-Fi and mobile NetworkInfo states. From them it
 * posts at most one event on the default EventBus, either MobileConnectedEvent, DisconnectedEvent
 * or WifiConnectedEvent. Each event carries this receiver.
 */
package com.l99.smallfeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;

/**
 * 网络状态改变广播
 */
public class NetworkChangeReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Stays null when getNetworkInfo returns null for this type, as on a device without that
        // network type; a null state blocks the first two branches below.
        NetworkInfo.State wifiState = null;
        if(wifiInfo != null){
            wifiState = wifiInfo.getState();
        }

        NetworkInfo mobilesInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileState = null;
        if(mobilesInfo != null){
            mobileState = mobilesInfo.getState();
        }

        // The branches are checked in order. Wi-Fi DISCONNECTED with mobile CONNECTED posts
        // MobileConnectedEvent, and both not CONNECTED posts DisconnectedEvent. Wi-Fi CONNECTED
        // posts WifiConnectedEvent, even when mobile is connected too. With the mobile state null
        // and Wi-Fi not connected, nothing is posted.
        EventBus bus = EventBus.getDefault();
        //wifi未连接、移动网络连接成功，发送移动网络连接事件
        if(wifiState != null && mobileState != null &&
                NetworkInfo.State.CONNECTED != wifiState &&
                NetworkInfo.State.CONNECTED == mobileState){
            bus.post(new MobileConnectedEvent(this));
        }else if(wifiState != null && mobileState != null &&
                NetworkInfo.State.CONNECTED != wifiState &&
                NetworkInfo.State.CONNECTED != mobileState){
            //disconnected 发送 disconnected事件
            bus.post(new DisconnectedEvent(this));

        }else if(wifiState != null && NetworkInfo.State.CONNECTED == wifiState){
            //wifi已连接
            bus.post(new WifiConnectedEvent(this));

        }
    }
}
