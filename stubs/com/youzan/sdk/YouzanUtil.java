// Stand-in for the Youzan mall SDK (com.youzan.sdk.YouzanUtil), which no registry serves.
// Builds the signed prepay request of the Youzan open API (sign = MD5(secret + sorted key/value pairs + secret))
// and finds the device's IP address. The API base can be changed with setApiBase.
package com.youzan.sdk;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a signed GET URL for a WeChat prepay request and finds a local IP address. The TreeMap
 * keeps the parameters sorted by key, so the MD5 sign covers the secret, each key and value in
 * that order, then the secret again. The URL lists the same sorted pairs, sign included,
 * URL-encoded. Null arguments become empty strings, and setApiBase changes the shared base for
 * later calls.
 */
public class YouzanUtil {
    private static String sApiBase = "https://open.youzan.com/api/entry";
    private static final String METHOD_WX_PREPAY = "youzan.pay.wxpay.prepay.get";

    public static void setApiBase(String apiBase) {
        sApiBase = apiBase;
    }

    public static String getYouzanWXPrePayInfo(String appId, String appSecret, String kdtId, String orderNo, String ip) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("app_id", appId == null ? "" : appId);
        params.put("method", METHOD_WX_PREPAY);
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("format", "json");
        params.put("v", "1.0");
        params.put("sign_method", "md5");
        params.put("kdt_id", kdtId == null ? "" : kdtId);
        params.put("order_no", orderNo == null ? "" : orderNo);
        params.put("client_ip", ip == null ? "" : ip);

        StringBuilder toSign = new StringBuilder(appSecret == null ? "" : appSecret);
        for (Map.Entry<String, String> e : params.entrySet()) {
            toSign.append(e.getKey()).append(e.getValue());
        }
        toSign.append(appSecret == null ? "" : appSecret);
        params.put("sign", md5(toSign.toString()));

        StringBuilder url = new StringBuilder(sApiBase).append('?');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                url.append('&');
            }
            first = false;
            url.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        return url.toString();
    }

    /** The first non-loopback address of this device, IPv4 or IPv6 as asked; "" when there is none. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }
                    if (useIPv4 && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                    if (!useIPv4 && addr instanceof Inet6Address) {
                        String s = addr.getHostAddress();
                        int zone = s.indexOf('%');
                        return (zone < 0 ? s : s.substring(0, zone)).toUpperCase(Locale.US);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
