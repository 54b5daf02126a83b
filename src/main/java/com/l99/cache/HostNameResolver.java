/*
 * Background thread that stores InetAddress.getLocalHost().toString() into Guid.hostName. If the
 * lookup fails, the exception is printed and the field keeps its previous value.
 */
package com.l99.cache;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class HostNameResolver extends Thread {
    @Override
    public void run() {
        try {
            Guid.hostName = InetAddress.getLocalHost().toString();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }
}
