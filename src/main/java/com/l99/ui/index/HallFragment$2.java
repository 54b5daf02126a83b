package com.l99.ui.index;

import android.os.Message;
import android.os.SystemClock;

import java.util.List;

/**
 * Pushes queued broadcasts one at a time to the handler as what 3.
 */
class HallFragment$2 extends Thread {
    final HallFragment host;
    final List items;

    HallFragment$2(HallFragment hallfragment, List list) {
        super();
        host = hallfragment;
        items = list;
    }

    @Override
    public void run() {
        if (!items.isEmpty()) {
            // Spaces items so a batch spreads over at most one minute, with a cap of 1000 ms. For
            // example, 30 items give 1000 ms and 120 items give 500 ms.
            int i = 60000 / items.size();
            if (i > 1000) {
                i = 1000;
            }

            while (!items.isEmpty()) {
                Message message = Message.obtain();
                message.obj = items.remove(0);
                message.what = 3;
                if (host.handler != null) {
                    host.handler.sendMessage(message);
                }

                SystemClock.sleep(i);
                // Checked only after each sleep, so one more item may be sent after a mode switch.
                if (host.stopLoading) {
                    items.clear();
                    return;
                }
            }
        }
    }
}
