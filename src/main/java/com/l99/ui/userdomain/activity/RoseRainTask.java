package com.l99.ui.userdomain.activity;

/**
 * Delayed rose effect posted when the loaded space has flower_flag set.
 */
class RoseRainTask implements Runnable {
    RoseRainTask(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    final CSUserSpaceAct activity;

    @Override
    public void run() {
        // A null or empty give_vip falls back to the no-argument play(); any entry switches to
        // the fixed key.
        if (activity.give_vip == null || activity.give_vip.size() == 0) {
            activity.roseView.play();
        } else {
            activity.roseView.play("is_userdomain_rose_rain");
        }
    }

}
