/*
 * Single-method callback; implementers start the animation for the given index.
 */
package com.l99.interfaces;

/**
 * 首页按钮动画回调：index 为要播放动画的按钮序号。
 */
public interface AnimationCallback {
    void callAnimation(int index);
}
