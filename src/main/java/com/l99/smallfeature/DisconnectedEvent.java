/*
 * Posted when neither Wi-Fi nor mobile data reports CONNECTED; holds the receiver that posted it.
 */
package com.l99.smallfeature;

/**
 * 网络连接断开
 */
public class DisconnectedEvent {
    final NetworkChangeReceiver receiver;

    public DisconnectedEvent(NetworkChangeReceiver receiver){
        this.receiver = receiver;
    }
}
