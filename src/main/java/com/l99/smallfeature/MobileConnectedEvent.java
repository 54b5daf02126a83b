/*
 * Posted when Wi-Fi is not connected but mobile data is; holds the posting receiver.
 */
package com.l99.smallfeature;

/**
 * 移动数据网络连接上的事件
 */
public class MobileConnectedEvent {
    final NetworkChangeReceiver receiver;

    public MobileConnectedEvent(NetworkChangeReceiver receiver){
        this.receiver = receiver;
    }

}
