package com.l99.widget;

/**
 * Callback for CountDownTask, which also calls it on the final tick, when left is 0.
 */
public interface CountDownListener {
    /**
     * 每秒调用
     * 
     * @param view
     * @param total
     *            总时间（秒）
     * @param left
     *            剩余时间（秒）
     */
    void onTick(CountDownView view, long total, long left);
}
