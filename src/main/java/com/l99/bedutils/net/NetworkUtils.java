/*
 * Finds a local IPv4 address by walking the device's network interfaces, and forwards connection
 * and type queries to NetworkUtil.
 */
package com.l99.bedutils.net;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络状态与本机 IP。
 */
public class NetworkUtils {

    /**
     * 第一个非回环的 IPv4 地址，没有时为 null。
     */
    public static String getLocalIpAddress() throws SocketException {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        // Interfaces and their addresses are visited in the order the system lists them and the
        // first match returns at once; a null interface list gives null.
        while (interfaces != null && interfaces.hasMoreElements()) {
            Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
            while (addresses.hasMoreElements()) {
                InetAddress address = addresses.nextElement();
                // A four-byte raw address is IPv4, so IPv6 addresses are skipped.
                if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                    return address.getHostAddress();
                }
            }
        }
        return null;
    }

    public static boolean isConnected() {
        return NetworkUtil.isConnected();
    }

    public static int getNetworkType() {
        return NetworkUtil.getNetworkType();
    }
}
