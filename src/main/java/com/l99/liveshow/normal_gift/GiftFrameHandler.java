/*
 * Forwards any message to the row's onDisplayEnd, holding the row only weakly so a delayed message
 * does not keep a discarded row alive; once the row is gone, the message is dropped.
 */
package com.l99.liveshow.normal_gift;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GiftFrameHandler extends Handler {
    private WeakReference<GiftFrameLayout> layout;

    public GiftFrameHandler(GiftFrameLayout frame) {
        layout = new WeakReference<>(frame);
    }

    @Override
    public void handleMessage(Message msg) {
        GiftFrameLayout frame = layout.get();
        if (frame != null) {
            frame.onDisplayEnd();
        }
    }
}
