package com.l99.widget;

import android.widget.Scroller;

/**
 * Drives a GlideView through a fling or a fixed-distance scroll by re-posting itself on the view
 * every frame. Both fling and startScroll first remove any pending run, then reset lastX, start
 * the Scroller and post. Each run turns the scroller's movement into one trackMotionScroll call.
 * The loop ends through finishScroll(true), which snaps with scrollIntoSlots, when the scroller is
 * finished, when shouldStopFling was set during the step, or when itemCount is zero. stopFling
 * skips the snap when passed false.
 */
class GlideViewFlinger implements Runnable {
    final GlideView glideView;
    Scroller scroller;
    private int lastX;

    public GlideViewFlinger(GlideView glideview) {
        this.glideView = glideview;
        scroller = new Scroller(glideview.getContext());
    }

    private void removeRunnable() {
        glideView.removeCallbacks(this);
    }

    public void fling(int velocityX) {
        if (velocityX != 0) {
            removeRunnable();
            // The start is chosen at the end of the range that the velocity moves away from, so
            // the position stays within 0..Integer.MAX_VALUE.
            lastX = velocityX < 0 ? java.lang.Integer.MAX_VALUE : 0;
            scroller.fling(lastX, 0, velocityX, 0, 0, java.lang.Integer.MAX_VALUE, 0, java.lang.Integer.MAX_VALUE);
            glideView.post(this);
        }
    }

    public void startScroll(int distanceX) {
        if (distanceX != 0) {
            removeRunnable();
            lastX = 0;
            // Because run applies lastX - currX, scrolling from 0 to -distanceX moves the content
            // by +distanceX over animationDuration.
            scroller.startScroll(0, 0, -distanceX, 0,glideView.animationDuration);
            glideView.post(this);
        }
    }

    public void stopFling(boolean scrollIntoSlots) {
        glideView.removeCallbacks(this);
        finishScroll(scrollIntoSlots);
    }

    private void finishScroll(boolean scrollIntoSlots) {
        scroller.forceFinished(true);
        if (scrollIntoSlots) {
            glideView.scrollIntoSlots();
        }
    }

    public void run() {
        if (glideView.itemCount == 0) {
            finishScroll(true);
        } else {
            // This is cleared before each step so that trackMotionScroll, or code it reaches, can
            // set it to end the loop after this frame.
            glideView.shouldStopFling = false;
            android.widget.Scroller scroller = this.scroller;
            boolean more = scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            // A positive velocity raises currX, which makes delta negative, so content moves
            // opposite to the fling's x direction.
            int delta = lastX - x;
            int i;
            if (delta > 0) {
                glideView.downTouchPosition = glideView.firstPosition;
                // One step may move at most one pixel less than the padded width, for example 479
                // for width 500 and paddings 10 and 10.
                i = Math.min(((glideView.getWidth() - glideView.getPaddingLeft()) - glideView.getPaddingRight()) - 1, delta);
            } else {
                int offsetToLast = (glideView.getChildCount() - 1) + glideView.firstPosition;
                // For a leftward step, downTouchPosition is set to the adapter position of the
                // last child: firstPosition plus childCount minus 1.
                glideView.downTouchPosition = offsetToLast;
                i = Math.max(-((glideView.getWidth() - glideView.getPaddingRight()) - glideView.getPaddingLeft() - 1), delta);
            }
            glideView.trackMotionScroll(i);
            if (more && !glideView.shouldStopFling) {
                lastX = x;
                glideView.post(this);
            } else {
                finishScroll(true);
            }
        }
    }
}
