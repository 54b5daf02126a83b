/*
 * A Scroller whose startScroll runs for the requested duration multiplied by an adjustable factor,
 * which defaults to 1.0.
 */
package com.l99.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {

	private double durationScale = 1.0;

	public DurationScaleScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setDurationScale(double durationScale) {
		this.durationScale = durationScale;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The scaled duration is truncated to an int, so 400 ms at 0.5 gives 200 ms and 3 ms at
		// 0.1 gives 0 ms.
		super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
	}
}
