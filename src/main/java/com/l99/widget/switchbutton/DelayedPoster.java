/*
 * Schedules a Runnable by sending a shared PostHandler a message 16 ms later, with code 1000 and
 * the Runnable as its payload.
 */
package com.l99.widget.switchbutton;

import android.os.Handler;
import android.os.Message;

public class DelayedPoster {
    private static final Handler handler = new PostHandler();

    public static void postFrame(Runnable r) {
        final Message m = new Message();
        m.what = 1000;
        m.obj = r;
        handler.sendMessageDelayed(m, 16L);
    }

}
