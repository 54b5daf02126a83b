/*
 * Runs on the main thread through MainHandler and tells the adapter that the row at the given
 * position was removed.
 */
package com.l99.liveshow;

class RemoveGiftNotifyTask implements Runnable {
    final RemoveGiftTask task;
    final int position;

    RemoveGiftNotifyTask(RemoveGiftTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override public void run() {
        task.adapter.notifyItemRemoved(position);
    }
}
