/*
 * Plays incoming gifts one at a time on an overlay container. A queue holds pending gifts, and
 * startHead builds a view layer for the head gift. It then starts a GiftItemAnimTask that waits
 * and afterwards sends messages to the handler. running marks a gift on screen, and paused blocks
 * new starts until playNext. stop clears the queue, pending messages and views. State is read and
 * written without locks.
 */
package cn.v6.sixrooms.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.utils.ImageLoader2;

/**
 * 收到的礼物依次显示在房间的动画层(container)上: 每个礼物一层(图片和"谁送谁几个"),
 * 显示 GiftItemAnimTask.SHOW_MILLIS 后去掉, 再显示队列里的下一个。动态礼物(animType 1)出现时带放大动画。
 */
public class GiftAnimator {
	final Context context;
	final FrameLayout container;
	final List<GiftItemBean> queue = new ArrayList<GiftItemBean>();
	final GiftAnimHandler handler;
	GiftItemAnimTask currentTask;
	boolean paused = false;
	boolean running = false;

	public GiftAnimator(Context context, FrameLayout container) {
		this.context = context;
		this.container = container;
		this.handler = new GiftAnimHandler(this);
	}

	/**
	 * Static and dynamic gifts share one queue. The only difference comes in bindGift, which
	 * animates animType "1".
	 */
	public void playStatic(GiftItemBean gift) {
		enqueue(gift);
	}

	public void playDynamic(GiftItemBean gift) {
		enqueue(gift);
	}

	private void enqueue(GiftItemBean gift) {
		queue.add(gift);
		// Adding while a gift shows only queues it. The head starts only when nothing runs and
		// playback is not paused.
		if (!running && !paused) {
			startHead();
		}
	}

	/**
	 * 暂停后继续播放队列。
	 */
	public void playNext() {
		paused = false;
		// Starts the head only if no gift is showing and the queue has items. Clearing paused
		// while a gift is up starts nothing new.
		if (!running && !queue.isEmpty()) {
			startHead();
		}
	}

	private void startHead() {
		running = true;
		// The gift stays at index 0 while it is shown; this method does not remove it.
		GiftItemBean gift = queue.get(0);
		container.setVisibility(View.VISIBLE);
		FrameLayout layout = createLayout();
		bindGift(layout, gift);
		currentTask = new GiftItemAnimTask(this);
		currentTask.setLayout(layout);
		currentTask.setGift(gift);
		currentTask.execute(gift);
	}

	/**
	 * 停止: 不再播放新的礼物, 去掉正在显示的层。
	 */
	public void stop() throws InterruptedException {
		// paused is set first, so a gift added after stop only queues until playNext is called.
		paused = true;
		if (currentTask != null) {
			// cancel(true) interrupts the sleeping task, so it sends no removal or next message.
			currentTask.cancel(true);
			currentTask = null;
		}
		running = false;
		queue.clear();
		// Drops messages already posted by a finished task, so they cannot act on the cleared
		// container.
		handler.removeCallbacksAndMessages(null);
		container.removeAllViews();
	}

	final FrameLayout createLayout() {
		FrameLayout layout = new FrameLayout(context);
		container.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return layout;
	}

	final void bindGift(FrameLayout layout, GiftItemBean gift) {
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		ImageView image = new ImageView(context);
		// If no bitmap is returned, the image view stays empty but the caption still shows.
		Bitmap bitmap = ImageLoader2.getInstance().loadBitmap(gift.getLargeName());
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		}
		box.addView(image);
		TextView text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setText(gift.getFrom() + " 送 " + gift.getTo() + " " + gift.getName() + " x" + gift.getNum());
		box.addView(text);
		layout.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		if ("1".equals(gift.getAnimType())) {
			// Scales the box from 20% to full size around its centre over 500 ms.
			ScaleAnimation scale = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scale.setDuration(500);
			box.startAnimation(scale);
		}
	}
}
