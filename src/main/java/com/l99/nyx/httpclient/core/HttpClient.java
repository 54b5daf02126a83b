package com.l99.nyx.httpclient.core;

import com.l99.nyx.httpclient.Volley.VolleyManager;

/**
 * Lets a screen cancel the requests it queued (tagged with itself) through {@link VolleyManager}.
 */
public class HttpClient {

    private static final HttpClient instance = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return instance;
    }

    public void cancel(Object tag) {
        VolleyManager.getInstance().cancel(tag);
    }
}
