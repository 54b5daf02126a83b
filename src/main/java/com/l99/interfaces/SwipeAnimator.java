/*
 * Slides a view horizontally while fading its alpha to 0 over duration ms, and reports position to
 * the listener through SlideOutListener.
 */
package com.l99.interfaces;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

public class SwipeAnimator {
	
	public static final void slideOut(View view, boolean isLeft, int distance, long duration,
			int position, SwipeListener listener) {
		// isLeft true moves by +distance, false by -distance.
		ViewPropertyAnimator
			.animate(view)
			.translationX(isLeft? distance: -distance)
			.alpha(0)
			.setDuration(duration)
			.setListener(new SlideOutListener(listener, position));
	}
}
