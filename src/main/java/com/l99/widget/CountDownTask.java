/*
 * Runs one tick of a countdown for a CountDownView. It refreshes the view's text and, while the
 * view is not stopped, reports the total and remaining seconds to the listener. It then either
 * marks the view stopped at zero or counts down by one and re-posts the view's tickRunnable.
 */
package com.l99.widget;

import android.os.SystemClock;

public class CountDownTask implements Runnable {
    final CountDownView view;

    public CountDownTask(CountDownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateText();
        if (!view.stopped) {
            if (view.countDownListener != null) {
                view.countDownListener.onTick(view,view.totalCount,view.leftCount);
            }

            if (0 == view.leftCount) {
                view.stopped = true;
                view.handler.removeCallbacks(view.tickRunnable);
            } else {
                view.leftCount--;
                long uptime = SystemClock.uptimeMillis();
                // This schedules the next tick on a whole-second boundary of uptime, so ticks
                // don't drift. For example, uptime 12345 gives 12345 + 655 = 13000, and an exact
                // 13000 gives 14000.
                long next = uptime + (1000 - uptime % 1000);
                view.handler.postAtTime(view.tickRunnable, next);
            }
        }
    }
}
