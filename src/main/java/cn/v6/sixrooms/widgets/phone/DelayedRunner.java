/*
 * Posts a runnable to a shared static DelayHandler as message what 1000, delayed 16 ms, about one
 * 60 Hz frame.
 */
package cn.v6.sixrooms.widgets.phone;

import android.os.Handler;
import android.os.Message;

public class DelayedRunner {

    private static final Handler handler = new DelayHandler();

    public static void postFrame(Runnable runnable) {
        Message msg = new Message();
        msg.what = 1000;
        msg.obj = runnable;
        handler.sendMessageDelayed(msg, 16L);
    }

}
