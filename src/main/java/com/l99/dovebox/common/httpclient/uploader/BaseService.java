/*
 * Gives every IntentService subclass verbose logging of each lifecycle callback. Each override
 * logs the callback name, using the concrete class name as the tag, and then delegates to the
 * IntentService implementation, so queueing, worker-thread handling and stopping behave as in the
 * parent. onBind alone does not delegate and returns null, so a subclass that accepts bindings
 * must override it.
 */
package com.l99.dovebox.common.httpclient.uploader;

import android.app.IntentService;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.l99.cache.Logger2;

/**
 * Base class for {@link IntentService}s that logs every lifecycle callback.
 *
 * @see IntentService
 */
public abstract class BaseService extends IntentService {

    /**
     * The name is passed to IntentService, which uses it to name its worker thread.
     */
    public BaseService(String name) {
        super(name);
    }

    /**
     * @param intent The value passed to {@link
     *               android.content.Context#bindService(Intent, android.content.ServiceConnection, int)}.
     * @return null, binding is not supported by default.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // getClass() resolves to the subclass at run time, so log lines from Uploader carry its
        // own name rather than BaseService.
        Logger2.verbose(getClass().getName(), "onBind..........................");
        return null;
    }

    @Override
    public void onCreate() {
        Logger2.verbose(getClass().getName(), "onCreate..........................");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.verbose(getClass().getName(), "onStartCommand..........................");
        // Returning the parent's result keeps the start mode IntentService picks, including
        // redelivery when a subclass enables it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger2.verbose(getClass().getName(), "onDestroy..........................");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger2.verbose(getClass().getName(), "onConfigurationChanged..........................");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        Logger2.verbose(getClass().getName(), "onLowMemory..........................");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Logger2.verbose(getClass().getName(), "onTrimMemory..........................");
        // The level is passed through unchanged; only the callback name is logged, not the level.
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.verbose(getClass().getName(), "onUnbind..........................");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Logger2.verbose(getClass().getName(), "onRebind..........................");
        super.onRebind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger2.verbose(getClass().getName(), "onTaskRemoved..........................");
        super.onTaskRemoved(rootIntent);
    }
}
