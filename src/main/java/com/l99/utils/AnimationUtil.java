/*
 * Hands back the layout animation that ListAnimations builds, for setting on a list view.
 */
package com.l99.utils;

import android.view.animation.LayoutAnimationController;

import com.l99.bedutils.anim.ListAnimations;

/**
 * 列表项依次出现的布局动画。
 */
public class AnimationUtil {

    public static LayoutAnimationController getAnimationController() {
        return ListAnimations.createLayoutAnimation();
    }
}
