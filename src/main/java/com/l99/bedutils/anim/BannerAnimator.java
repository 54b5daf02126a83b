/*
 * Starts the endless horizontal loop from LayoutAnimations on a banner layout and passes each
 * repeat to an AnimationRepeatListener, numbered from 1.
 */
package com.l99.bedutils.anim;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.l99.interfaces.AnimationRepeatListener;

/**
 * 顶部横幅的循环滚动：每轮 duration 毫秒，每重复一次回调 onAnimationRepeat(已重复次数)。
 */
public class BannerAnimator {

    public static void start(LinearLayout layout, int duration, final AnimationRepeatListener listener) {
        layout.startAnimation(LayoutAnimations.createLoop(duration, new Animation.AnimationListener() {
            // The counter belongs to this anonymous listener, so every start call begins again
            // from zero; a null listener only counts.
            private int repeats;

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                repeats++;
                if (listener != null) {
                    listener.onAnimationRepeat(repeats);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        }));
    }
}
