/*
 * Lazily creates one shared instance whose post passes the task to ThreadUtils, which queues it on
 * the main thread's Handler.
 */
package com.l99.bedutils.thread;

/**
 * 投递任务到主线程。
 */
public class MainThreadPoster {
    private static MainThreadPoster instance;

    public static synchronized MainThreadPoster getInstance() {
        if (instance == null) {
            instance = new MainThreadPoster();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        ThreadUtils.getInstance().post(runnable);
    }
}
