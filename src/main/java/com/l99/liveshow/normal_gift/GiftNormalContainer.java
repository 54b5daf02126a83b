/*
 * Shows incoming gift messages in two stacked GiftFrameLayout rows. addGift queues a message, and
 * drainQueue posts work to the main thread. There, showGift either appends the message as a combo
 * to a row already showing the same sender and gift, or starts it in a free row. A message no row
 * can take stays at the head of the queue. It is retried when a row's count pulse ends with
 * nothing pending or when its exit animation finishes, since both of these call drainQueue.
 */
package com.l99.liveshow.normal_gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.l99.bedutils.executor.MainHandler;
import com.l99.e.LiveMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class GiftNormalContainer extends LinearLayout {
    private GiftFrameLayout topLayout;
    private GiftFrameLayout bottomLayout;
    private int rows = 1;
    final List<LiveMessage> gifts = new ArrayList<>();

    LinkedBlockingQueue<LiveMessage> queue = new LinkedBlockingQueue<>();

    public GiftNormalContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayouts(context);
    }

    public GiftNormalContainer(Context context) {
        super(context);
        initLayouts(context);
    }

    public GiftNormalContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayouts(context);
    }

    private void initLayouts(Context context) {
        // Only the bottom row gets setFirstLayout(true), which gives its display timer 2.9 s
        // instead of the top row's 3 s.
        topLayout = new GiftFrameLayout(context);
        topLayout.setContanerView(this);
        topLayout.setFirstLayout(false);
        bottomLayout = new GiftFrameLayout(context);
        bottomLayout.setContanerView(this);
        bottomLayout.setFirstLayout(true);

        addHiddenView(topLayout);
        addHiddenView(bottomLayout);
    }

    private void addHiddenView(View view) {
        addView(view);
        view.setVisibility(View.INVISIBLE);
        view.setFocusable(false);
    }

    public void addGift(LiveMessage gift) {
        try {
            queue.offer(gift);
            drainQueue();
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    public void drainQueue() {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!queue.isEmpty()) {
                    // Peek rather than poll, because showGift removes the message only if a row
                    // accepts it.
                    LiveMessage message = queue.peek();
                    showGift(message);
                    // A row took the head, so try the next queued message as well.
                    if (queue.peek() != message && !queue.isEmpty()) {
                        // Each further message gets its own post instead of a loop, so draining
                        // stops as soon as the head stays put.
                        drainQueue();
                    }
                }
            }
        });
    }

    /**
     * A row is busy when it is showing and not finished. If the bottom row is busy, a message goes
     * to it as a combo, otherwise to a busy matching top row, otherwise to a free top row, and
     * failing all that it waits. If the bottom row is free, a busy top row that matches still
     * takes the combo, so one sender's gift stays on one row; anything else starts in the bottom
     * row.
     */
    synchronized final void showGift(LiveMessage message) {
        if (bottomLayout.isShowing() && !bottomLayout.isFinished()) {
            if (canAccept(bottomLayout, message)) {
                enqueueInLayout(bottomLayout, message);
            } else {
                if (topLayout.isShowing() && !topLayout.isFinished()) {
                    if (canAccept(topLayout, message)) {
                        enqueueInLayout(topLayout, message);
                    }
                } else {
                    playInLayout(topLayout, message);
                }
            }
        } else {
            if (topLayout.isShowing() && !topLayout.isFinished()) {
                if (canAccept(topLayout, message)) {
                    enqueueInLayout(topLayout, message);
                } else {
                    playInLayout(bottomLayout, message);
                }
            } else {
                playInLayout(bottomLayout, message);
            }
        }
    }

    private void enqueueInLayout(GiftFrameLayout layout, LiveMessage message) {
        // The message is removed from the queue first, and only its count reaches the row, which
        // already holds the matching model.
        pollQueue();
        layout.enqueue(message.getGift().getCount());
    }

    private void playInLayout(GiftFrameLayout layout, LiveMessage message) {
        // A row whose exit animation is still running is not reused. The message stays queued
        // until that exit ends and drains the queue again.
        if (!layout.isFinished()) {
            pollQueue();
            startInLayout(layout, message);
        }
    }

    private void pollQueue() {
        try {
            queue.poll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startInLayout(GiftFrameLayout layout, LiveMessage message) {
        layout.setModel(message);
        // When this display's exit ends the row is free again, so the queue is drained once more.
        layout.playEntrance(message.getGift().getCount()).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                drainQueue();
            }
        });
    }

    private boolean canAccept(GiftFrameLayout layout, LiveMessage message) {
        return layout.isSameGift(message);
    }
}
