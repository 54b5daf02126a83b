package com.l99.widget.switchbutton;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of {@link DelayedPoster}: a message 1000 runs the Runnable it carries.
 */
class PostHandler extends Handler {

    PostHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000 && msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
