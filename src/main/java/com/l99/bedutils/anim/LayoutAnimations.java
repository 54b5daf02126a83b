/*
 * Collects aliases that all return the fade-and-slide list animation from ListAnimations, a
 * pass-through to ListAnimations.showBriefly, and an endless horizontal scroll. createLoop builds
 * that scroll and is package-visible so BannerAnimator can reuse it with its own listener, while
 * startLoopAnimation attaches a listener that counts repeats and reports them through
 * callAnimation.
 */
package com.l99.bedutils.anim;

import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.interfaces.AnimationListener;

/**
 * 列表布局动画（与 ListAnimations 相同）与顶部喇叭条的循环滚动动画。
 */
public class LayoutAnimations {

    public static LayoutAnimationController createListAnimation() {
        return ListAnimations.createLayoutAnimation();
    }

    public static LayoutAnimationController getListAnimation() {
        return ListAnimations.createLayoutAnimation();
    }

    public static LayoutAnimationController getListLayoutAnimation() {
        return ListAnimations.createLayoutAnimation();
    }

    public static LayoutAnimationController listAnimation() {
        return ListAnimations.createLayoutAnimation();
    }

    public static LayoutAnimationController createLayoutAnimation() {
        return ListAnimations.createLayoutAnimation();
    }

    public static void showBriefly(TextView view, long duration) {
        ListAnimations.showBriefly(view, duration);
    }

    /**
     * 让 layout 从右侧整屏外滚到左侧整屏外，每轮 duration 毫秒，无限循环；
     * 每重复一次以已重复次数回调 listener.callAnimation。
     */
    public static void startLoopAnimation(LinearLayout layout, int duration, final AnimationListener listener) {
        layout.startAnimation(createLoop(duration, new Animation.AnimationListener() {
            // The counter lives in the anonymous listener, so each call starts at zero and the
            // first callback receives 1.
            private int repeats;

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                repeats++;
                if (listener != null) {
                    listener.callAnimation(repeats);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        }));
    }

    static Animation createLoop(int duration, Animation.AnimationListener listener) {
        // x goes from 1.0 to -1.0 parent widths while y stays at 0. Example: with a parent 1080 px
        // wide, the view slides from +1080 px to -1080 px on each pass.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(duration);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.setAnimationListener(listener);
        return anim;
    }
}
