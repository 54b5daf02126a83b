package com.l99;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The Apache HTTP client routes its requests by the system's proxy setting (the JVM's
 * ProxySelector), as the platform's own DefaultHttpClient does on a device. (The served
 * httpclient 4.5 jar routes by its own parameters only, so the proxy setting that sends the
 * outside hosts the code fixes to the stand-in never reached the SMS share's short-link call.)
 */
@SuppressWarnings("deprecation")
@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class SystemProxyHttpClient {

    @RealObject
    private AbstractHttpClient client;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        // a null selector: the system's default one, read at each request
        return new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null);
    }
}
