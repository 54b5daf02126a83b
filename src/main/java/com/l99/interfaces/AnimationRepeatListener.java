/*
 * Single-method hook called with the running count of repeats so far.
 */
package com.l99.interfaces;

/**
 * 循环动画每重复一次回调一次，repeatCount 为已重复的次数。
 */
public interface AnimationRepeatListener {
    void onAnimationRepeat(int repeatCount);
}
