package com.l99.ui.userdomain.activity;

/**
 * Plays the give_vip entry at position; position must still be a valid index when this runs.
 */
class GiveVipPlayTask implements Runnable {
    GiveVipPlayTask(CSUserSpaceAct activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    final CSUserSpaceAct activity;
    final int position;

    @Override
    public void run() {
        activity.roseView.play(activity.give_vip.get(this.position));
    }

}
