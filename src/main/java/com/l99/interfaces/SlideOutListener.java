/*
 * Reports a finished slide-out: when the animation ends it passes the stored position to the
 * SwipeListener, if one was given.
 */
package com.l99.interfaces;

import android.util.Log;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SlideOutListener extends AnimatorListenerAdapter {

	final SwipeListener listener;
	
	/**
	 * Fixed when created, so the callback reports the position the animation was started for.
	 */
	final int position;
	
	SlideOutListener(SwipeListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		Log.d("SWIPE", "animator end...");
		if(null != listener) {
			listener.onItemSwiped(position);
		}
	}
}
