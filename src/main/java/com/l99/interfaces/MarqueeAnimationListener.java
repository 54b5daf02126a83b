/*
 * Three no-argument callbacks covering the marquee animation's lifecycle events.
 */
package com.l99.interfaces;

/**
 * 跑马灯动画的开始、结束与取消。
 */
public interface MarqueeAnimationListener {
    void onMarqueeStart();

    void onMarqueeEnd();

    void onMarqueeCancel();
}
