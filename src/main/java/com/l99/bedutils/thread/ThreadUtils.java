/*
 * Keeps one shared Handler bound to the main Looper. post always queues the task, while
 * runOnUiThread runs it at once when the caller is already on the main thread.
 */
package com.l99.bedutils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务。
 */
public class ThreadUtils {
    private static ThreadUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ThreadUtils getInstance() {
        if (instance == null) {
            instance = new ThreadUtils();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * 已在主线程时直接执行，否则投递到主线程。
     */
    public void runOnUiThread(Runnable runnable) {
        // A thread without a Looper gets null here, so its tasks are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
