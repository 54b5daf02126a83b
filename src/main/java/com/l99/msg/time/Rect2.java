/*
 * Stores the four edges of a rectangle as ints, set once. No order between left and right, or
 * between top and bottom, is enforced.
 */
package com.l99.msg.time;

/*
 * 矩形
 */
public class Rect2 {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public Rect2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
