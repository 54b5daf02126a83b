/*
 * Handler that runs the chat room's timed UI by message code while holding the view only weakly,
 * so a message that arrives after the view has been collected is dropped. Code 1 is a one-second
 * countdown tick, code 0 ends the repeat-gift state and cancels everything pending, and code 2
 * performs one scroll to the end of the message list.
 */
package com.l99.liveshow;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class ChatRoomHandler extends Handler {

    private WeakReference<LiveShowChatRoomView> viewRef;

    public ChatRoomHandler(LiveShowChatRoomView chatRoomView) {
        viewRef = new WeakReference<LiveShowChatRoomView>(chatRoomView);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LiveShowChatRoomView chatRoomView = viewRef.get();
        if (chatRoomView == null) {
            return;
        }
        switch (msg.what) {
            case 1: {
                // Reschedules itself before decrementing, so ticks continue, even below zero,
                // until a code 0 message removes them.
                sendEmptyMessageDelayed(1, 1000);
                chatRoomView.giftCountdown--;
                chatRoomView.setRepeatNumber(String.valueOf(chatRoomView.giftCountdown));
                break;
            }
            case 0: {
                // The null token clears every pending message and callback of this handler,
                // including ticks and a pending scroll.
                removeCallbacksAndMessages(null);
                chatRoomView.repeatSendView.setVisibility(View.GONE);
                chatRoomView.giftCounts.put(chatRoomView.lastGiftSender, 0);
                break;
            }
            case 2: {
                if (chatRoomView.msgAdapter != null) {
                    chatRoomView.scrollToPosition(chatRoomView.msgAdapter.getItemCount());
                    // The auto-scroll flag is cleared only when an adapter exists.
                    chatRoomView.autoScroll = false;
                }
                break;
            }
        }
    }
}
