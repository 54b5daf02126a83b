/*
 * Drains a list of pending broadcasts on a background worker, handing them one at a time to the
 * fragment's handler at a paced interval, so a burst of live messages appears gradually. The
 * fragment's stopLoading flag is checked after each wait; it ends the run and discards what is
 * left.
 */
package com.l99.ui.index;

import android.os.Message;
import android.os.SystemClock;

import java.util.List;

class BroadcastPlaybackThread extends Thread {
    final HallFragment fragment;
    final List items;

    BroadcastPlaybackThread(HallFragment fragment, List items) {
        super();
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        if (!items.isEmpty()) {
            // Spreads the batch over a minute but waits at most one second per item: 30 items give
            // 2000 ms, capped to 1000; 120 items give 500 ms.
            int interval = 60000 / items.size();
            if (interval > 1000) {
                interval = 1000;
            }

            // The list is re-checked each round, so items appended to the same list while this run
            // is active are delivered by it too.
            while (!items.isEmpty()) {
                Message message = Message.obtain();
                message.obj = items.remove(0);
                message.what = 3;
                // The handler is null once the fragment has released it; the item is then dropped.
                if (fragment.handler != null) {
                    fragment.handler.sendMessage(message);
                }

                SystemClock.sleep(interval);
                if (fragment.stopLoading) {
                    items.clear();
                    return;
                }
            }
        }
    }
}
