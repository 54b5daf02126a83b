/*
 * Builds a grid layout animation in which each cell fades in and grows from half size about its
 * own centre over 200 ms.
 */
package com.l99.bedutils.anim;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.AlphaAnimation;

/**
 * 网格布局动画：各格依次由小放大并淡入。
 */
public class AnimUtils {

    public static LayoutAnimationController gridLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200);
        set.addAnimation(alpha);
        Animation scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        set.addAnimation(scale);
        // Both delays are fractions of the 200 ms cell animation, so 0.2 gives 40 ms between
        // columns and 40 ms between rows, and cells start in a staggered order.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(set, 0.2f, 0.2f);
        // Within a row the order runs left to right, and rows run top to bottom.
        controller.setDirection(GridLayoutAnimationController.DIRECTION_LEFT_TO_RIGHT
                | GridLayoutAnimationController.DIRECTION_TOP_TO_BOTTOM);
        return controller;
    }
}
