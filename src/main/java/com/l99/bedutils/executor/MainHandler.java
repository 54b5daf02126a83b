/*
 * Wraps one Handler bound to the main looper and shares it through a holder class's static field,
 * so any thread can queue runnables to run on the main thread, either at once or after a delay in
 * milliseconds.
 */
package com.l99.bedutils.executor;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private final Handler handler;

    /**
     * Package-private, so outside code reaches the shared instance only through getInstance.
     */
    MainHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    @SuppressWarnings("unused")
    public Handler getHandler() {
        return this.handler;
    }

    public static MainHandler getInstance() {
        return MainHandlerHolder.instance;
    }

    public void post(Runnable runnable){
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delay){
        handler.postDelayed(runnable, delay);
    }
}
