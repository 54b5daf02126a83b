/*
 * Posted when Wi-Fi reports CONNECTED, whatever the mobile state; holds the posting receiver.
 */
package com.l99.smallfeature;

/**
 * wifi网络连接上
 */
public class WifiConnectedEvent {
    final NetworkChangeReceiver receiver;

    public WifiConnectedEvent(NetworkChangeReceiver receiver){
        this.receiver = receiver;
    }
}
