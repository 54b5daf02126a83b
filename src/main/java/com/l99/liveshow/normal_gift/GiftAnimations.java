/*
 * Builds the property animators used by the gift rows: a horizontal slide-in, a pulse for the
 * combo count, and a vertical slide with fade-out. Each method returns the animator unstarted, so
 * callers can attach listeners before calling start.
 */
package com.l99.liveshow.normal_gift;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.TextView;

class GiftAnimations {
    static ObjectAnimator slideIn(View target, float start, float end, int duration, TimeInterpolator interpolator) {
        ObjectAnimator transitionIn = ObjectAnimator.ofFloat(target, "translationX", start, end);
        transitionIn.setInterpolator(interpolator);
        transitionIn.setDuration(duration);
        return transitionIn;
    }

    /**
     * Shrinks from 1.5x past 0.8x back to 1x while alpha dips to 0 and returns to 1, all over a
     * fixed 300 ms.
     */
    static ObjectAnimator pulseScale(TextView target) {
        return ObjectAnimator
                .ofPropertyValuesHolder(target,
                        PropertyValuesHolder.ofFloat("scaleX", 1.5f, .8f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.5f, .8f, 1f),
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f)
                ).setDuration(300);
    }

    /**
     * Moves along translationY and fades alpha from 1 to 0 at the same time. A zero duration jumps
     * straight to the end values.
     */
    static ObjectAnimator slideFade(View target, float startY, float endY, int durtaion, int startDelay) {
        ObjectAnimator slideAnimator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat("translationY", startY, endY),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        slideAnimator.setStartDelay(startDelay);
        slideAnimator.setDuration(durtaion);
        return slideAnimator;
    }
}
