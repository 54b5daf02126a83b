package com.l99.stickers.render;

import android.content.Context;

/**
 * Singleton that keeps the application context for static helpers.
 */
public class ContextHolder {
    /**
     * Static, so every instance returns the same context.
     */
    private static Context context;

    ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Must be called before any helper reads the context. Until then getContext returns null and
     * those helpers fail.
     */
    public static void setContext(Context ctx) {
        context = ctx;
    }

    public Context getContext() {
        return context;
    }
}
