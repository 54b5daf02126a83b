/*
 * Provides the list layout animation that LayoutAnimations reuses, and a helper that fades a
 * TextView in, then after a delay fades it out and hides it.
 */
package com.l99.bedutils.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 列表项依次淡入下滑的布局动画，以及短暂显示一段提示文字。
 */
public class ListAnimations {

    /** 每一项：透明度 0→1，同时自上方 -1 个自身高度滑入，150 ms；相邻项延迟 0.5。 */
    public static LayoutAnimationController createLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(150);
        set.addAnimation(alpha);
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(150);
        set.addAnimation(slide);
        // The delay of 0.5 is a fraction of the 150 ms item animation, so each item starts 75 ms
        // after the one before it.
        return new LayoutAnimationController(set, 0.5f);
    }

    public static LayoutAnimationController getLayoutAnimation() {
        return createLayoutAnimation();
    }

    /** 显示 view，淡入；duration 毫秒后淡出并隐藏。 */
    public static void showBriefly(final TextView view, long duration) {
        view.setVisibility(View.VISIBLE);
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(300);
        view.startAnimation(in);
        // The fade-out is posted to the view's own queue and runs on the UI thread duration ms
        // after this call; that delay counts from the start of the 300 ms fade-in.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation out = new AlphaAnimation(1.0f, 0.0f);
                out.setDuration(300);
                view.startAnimation(out);
                view.setVisibility(View.GONE);
            }
        }, duration);
    }
}
