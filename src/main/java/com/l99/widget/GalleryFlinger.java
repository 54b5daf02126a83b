/*
 * Animates a Gallery through a fling or a fixed-distance scroll by posting itself to the gallery
 * each frame. Each run reads the Scroller's new x and passes the change, capped below one padded
 * content width, to gallery.b. The loop ends through finishScroll(true) when the scroller is done,
 * when gallery.Q is set, or when gallery.A is zero.
 */
package com.l99.widget;

import android.widget.Scroller;

class GalleryFlinger implements Runnable {

	Scroller scroller;
	private int lastX;
	final Gallery gallery;

	public GalleryFlinger(Gallery gallery2) {
		this.gallery = gallery2;
		scroller = new Scroller(gallery2.getContext());
	}

	private void removeRunnable() {
		gallery.removeCallbacks(this);
	}

	public void fling(int velocityX) {
		if (velocityX != 0) {
			removeRunnable();
			// A negative velocity starts at Integer.MAX_VALUE and a positive one starts at 0, so
			// the fling has room to move inside the 0..MAX_VALUE range.
			lastX = velocityX < 0 ? java.lang.Integer.MAX_VALUE : 0;
			scroller.fling(lastX, 0, velocityX, 0, 0, java.lang.Integer.MAX_VALUE, 0, java.lang.Integer.MAX_VALUE);
			gallery.post(this);
		}
	}

	public void startScroll(int distanceX) {
		if (distanceX != 0) {
			removeRunnable();
			lastX = 0;
			// The distance is negated because run applies lastX - currX, which gives back
			// +distanceX in total.
			scroller.startScroll(0, 0, -distanceX, 0, ((Gallery) (gallery)).G);
			gallery.post(this);
		}
	}

	public void stopFling(boolean scrollIntoSlots) {
		gallery.removeCallbacks(this);
		finishScroll(scrollIntoSlots);
	}

	private void finishScroll(boolean scrollIntoSlots) {
		scroller.forceFinished(true);
		if (scrollIntoSlots) {
			gallery.n();
		}
	}

	public void run() {
		if (gallery.A == 0) {
			finishScroll(true);
		} else {
			gallery.Q = false;
			android.widget.Scroller scroller = this.scroller;
			boolean more = scroller.computeScrollOffset();
			int x = scroller.getCurrX();
			int delta = lastX - x;
			int i;
			if (delta > 0) {
				gallery.M = gallery.k;
				// The step is capped one pixel short of the padded width: width 500 with paddings
				// of 10 and 10 allows at most 479.
				i = Math.min(((gallery.getWidth() - gallery.getPaddingLeft()) - gallery.getPaddingRight()) - 1, delta);
			} else {
				int offsetToLast = (gallery.getChildCount() - 1) + gallery.k;
				gallery.M = offsetToLast;
				i = Math.max(-((gallery.getWidth() - gallery.getPaddingRight()) - gallery.getPaddingLeft() - 1), delta);
			}

			gallery.b(i);
			if (more && !gallery.Q) {
				lastX = x;
				gallery.post(this);
			} else {
				finishScroll(true);
			}
		}
	}
}
