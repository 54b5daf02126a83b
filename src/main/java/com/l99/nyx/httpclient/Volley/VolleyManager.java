package com.l99.nyx.httpclient.Volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.l99.DoveboxApp;

/**
 * Queues the Volley requests of the app. Each request carries a tag (usually the screen that
 * sent it), so a screen cancels its own requests when it goes away. Long polls have a queue of
 * their own, so they never hold up the other requests.
 */
public class VolleyManager {

    private static final VolleyManager instance = new VolleyManager();

    private RequestQueue mQueue;
    private RequestQueue mLongQueue;

    private VolleyManager() {
    }

    public static VolleyManager getInstance() {
        return instance;
    }

    private synchronized RequestQueue queue() {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(DoveboxApp.getInstance());
        }
        return mQueue;
    }

    private synchronized RequestQueue longQueue() {
        if (mLongQueue == null) {
            mLongQueue = Volley.newRequestQueue(DoveboxApp.getInstance());
        }
        return mLongQueue;
    }

    public <T> Request<T> add(Request<T> request, Object tag) {
        request.setTag(tag);
        return queue().add(request);
    }

    public <T> Request<T> addLong(Request<T> request, Object tag) {
        request.setTag(tag);
        return longQueue().add(request);
    }

    /**
     * Cancels the queued and running requests with this tag; their listeners are not called.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        RequestQueue queue;
        synchronized (this) {
            queue = mQueue;
        }
        if (queue != null) {
            queue.cancelAll(tag);
        }
    }

    public void cancelLong(Object tag) {
        if (tag == null) {
            return;
        }
        RequestQueue queue;
        synchronized (this) {
            queue = mLongQueue;
        }
        if (queue != null) {
            queue.cancelAll(tag);
        }
    }
}
