/*
 * Turns a what-0 message into a removeGift call on the gift view's callback. The message's data
 * Bundle supplies the username and gift name, and the removal runs on this handler's thread.
 */
package com.l99.liveshow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GiftMessageHandler extends Handler {
    /**
     * Held weakly so that queued messages do not keep the view alive; they are ignored once the
     * view is gone.
     */
    private WeakReference<CSLiveAnimatorGiftItemView> viewRef;

    public GiftMessageHandler(CSLiveAnimatorGiftItemView view){
        this.viewRef = new WeakReference<CSLiveAnimatorGiftItemView>(view);
    }

    @Override public void handleMessage(Message msg) {
        CSLiveAnimatorGiftItemView view = viewRef.get();
        if (view != null) {
            switch (msg.what) {
                case 0:
                    Bundle data = msg.getData();
                    if (data != null) {
                        // Missing keys fall back to empty strings, which then match only entries
                        // whose names are empty.
                        String username = data.getString("username", "");
                        String giftname = data.getString("giftname","");
                        if (view.callback != null) {
                            view.callback.removeGift(username, giftname);
                        }

                        break;
                    }
            }
        }

    }
}
