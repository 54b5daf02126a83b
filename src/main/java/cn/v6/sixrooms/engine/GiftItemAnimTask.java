/*
 * Keeps one gift on screen by sleeping SHOW_MILLIS in the background. Unless it was interrupted or
 * cancelled, it then sends two messages to the animator's handler.
 */
package cn.v6.sixrooms.engine;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * 一个礼物的显示时长: 等 SHOW_MILLIS 后让 GiftAnimHandler 去掉这一层(消息 1)并播放下一个(消息 999)。
 */
class GiftItemAnimTask extends AsyncTask<GiftItemBean, Void, Boolean> {
	static final long SHOW_MILLIS = 3000L;

	final GiftAnimator animator;
	private FrameLayout layout;
	private GiftItemBean gift;

	GiftItemAnimTask(GiftAnimator animator) {
		this.animator = animator;
	}

	void setLayout(FrameLayout layout) {
		this.layout = layout;
	}

	void setGift(GiftItemBean gift) {
		this.gift = gift;
	}

	GiftItemBean getGift() {
		return gift;
	}

	@Override
	protected Boolean doInBackground(GiftItemBean... params) {
		try {
			// Sleeps 3000 ms off the UI thread. An interrupt from cancel(true) returns FALSE, and
			// no message is sent.
			Thread.sleep(SHOW_MILLIS);
			return Boolean.TRUE;
		} catch (InterruptedException e) {
			return Boolean.FALSE;
		}
	}

	@Override
	protected void onPostExecute(Boolean done) {
		if (!done || isCancelled()) {
			return;
		}
		// Message 1 carries the layout as its object and the layout's child count in arg1. Message
		// 999 is sent right after it, so it is queued behind it.
		Message remove = animator.handler.obtainMessage(1, layout);
		remove.arg1 = layout.getChildCount();
		animator.handler.sendMessage(remove);
		animator.handler.sendEmptyMessage(999);
	}
}
