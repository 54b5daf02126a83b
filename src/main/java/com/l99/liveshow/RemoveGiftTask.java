/*
 * Runs on the TaskExecutor and deletes the first visible gift whose sender name and gift name
 * match. It then posts a RemoveGiftNotifyTask with that index to MainHandler, so the RecyclerView
 * update happens on the main thread.
 */
package com.l99.liveshow;

import android.util.Log;

import com.l99.bedutils.executor.MainHandler;
import com.l99.e.LiveMessage;

class RemoveGiftTask implements Runnable {
    final AnimatorGiftAdapter adapter;
    final String username, giftName;

    RemoveGiftTask(AnimatorGiftAdapter adapter, String username, String giftName) {
        this.adapter = adapter;
        this.username = username;
        this.giftName = giftName;
    }

    @Override public void run() {

        // Only the visible rows are searched, at most three; a matching gift further down the list
        // stays in place.
        int count = adapter.getItemCount();
        if (count > 0 && adapter.gifts.size() >= count) {
            for (int i = 0; i < count; i++) {
                LiveMessage msg = adapter.gifts.get(i);
                // Entries without sender or gift info are skipped. The break stops after one
                // removal, so each duplicate needs its own call.
                if (msg.getUserInfo() != null && msg.getGift() != null
                    && msg.getUserInfo().getName().equals(username) && msg.getGift().getName()
                    .equals(giftName)) {
                    LiveMessage m = adapter.gifts.remove(i);
                    Log.e("removeGift", m.toString());
                    MainHandler.getInstance().post(new RemoveGiftNotifyTask(this, i));
                    break;
                }
            }

        }
    }
}
