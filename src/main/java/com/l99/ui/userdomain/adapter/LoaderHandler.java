/*
 * Runs on the dispatch looper. For each message, it gives the next task in load order to the
 * worker pool, then blocks until a task permit is free, ignoring interrupts.
 */
package com.l99.ui.userdomain.adapter;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {
    final LoaderThread loaderThread;

    LoaderHandler(LoaderThread loaderthread) {
        super();
        this.loaderThread = loaderthread;
    }

    @Override
    public void handleMessage(Message message) {
        loaderThread.loader.executor.execute(loaderThread.loader.nextTask());
        try {
            loaderThread.loader.taskPermits.acquire();
        } catch (InterruptedException interruptedexception) {
        }
    }
}
