/*
 * The loader's dispatch thread: it prepares a looper, creates the loader's handler on it while
 * holding initLock, then loops, so messages sent to that handler run here.
 */
package com.l99.ui.userdomain.adapter;

import android.os.Looper;

class LoaderThread extends Thread {
    final BitmapEffectLoader loader;

    LoaderThread(BitmapEffectLoader bitmapeffectloader) {
        super();
        this.loader = bitmapeffectloader;
    }

    @Override
    public void run() {
        try {
            loader.initLock.acquire();
        } catch (InterruptedException interruptedexception) {
        }
        Looper.prepare();
        loader.handler = new LoaderHandler(this);
        loader.initLock.release();
        Looper.loop();
    }
}
