package com.l99.nyx.httpclient.request;

import com.l99.nyx.httpclient.Volley.VolleyManager;

/**
 * Lets a screen cancel the requests it queued (tagged with itself) through {@link VolleyManager}.
 */
public class RequestManager {

    private static final RequestManager instance = new RequestManager();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return instance;
    }

    public void cancel(Object tag) {
        VolleyManager.getInstance().cancel(tag);
    }
}
