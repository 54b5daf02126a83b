/*
 * Drives a GiftAnimator's queue on the handler's thread: message 999 means the head gift finished,
 * and message 1 clears views from a gift layout. The handler and animator share queue, paused,
 * running, currentTask and container.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

class GiftAnimHandler extends Handler {
	final GiftAnimator giftEngine ;
	GiftAnimHandler(GiftAnimator giftEngine) {
		this.giftEngine = giftEngine;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		switch (what) {
		case 999:
			// 从队列头移除一个礼物
			giftEngine.queue.remove(0);
			// The head entry was just removed, so index 0 is the next gift. A new task is built
			// only when one remains and playback is not paused; otherwise running is cleared.
			if (giftEngine.queue.size() != 0 && !giftEngine.paused) {
				giftEngine.currentTask = new GiftItemAnimTask(giftEngine);
				GiftItemBean gift = giftEngine.queue.get(0);
				giftEngine.container.setVisibility(View.VISIBLE);
				FrameLayout layout = giftEngine.createLayout();
				giftEngine.bindGift(layout, gift);
				giftEngine.currentTask.setLayout(layout);
				giftEngine.currentTask.setGift(gift);
				giftEngine.currentTask.execute(gift);
			} else {
				giftEngine.running = false;
			}
			break;
		case 1:
			FrameLayout layout = (FrameLayout) msg.obj;
			int count = msg.arg1;
			if (layout != null && layout.getChildCount() > 0) {
				// arg1 is the number of leading children to remove; once the layout is empty it is
				// detached from the container.
				layout.removeViews(0, count);
				if (layout.getChildCount() == 0){
					giftEngine.container.removeView(layout);
				}
			}
			break;
		}
	}

}
