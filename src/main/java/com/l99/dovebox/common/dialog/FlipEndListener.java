/*
 * Animation listener that, when a flip ends, shows the back view in place of the front view at the
 * animator's current index.
 */
package com.l99.dovebox.common.dialog;

import android.view.View;
import android.view.animation.Animation;

 class FlipEndListener implements Animation.AnimationListener {
	  final FlipAnimator outer;
	  
	  FlipEndListener(FlipAnimator animator) {
		  outer = animator;
	  }
	  
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Both arrays are read at the animator's current index, so index must be valid for
			// each.
			outer.frontViews[outer.index].setVisibility(View.INVISIBLE);
			outer.backViews[outer.index].setVisibility(View.VISIBLE);
			// Message 2 is posted to the animator's handler one second after the swap.
			outer.handler.sendEmptyMessageDelayed(2, 1000);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
