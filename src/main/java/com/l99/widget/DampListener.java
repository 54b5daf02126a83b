/*
 * Callback that receives a DampView_ together with four edge coordinates.
 */
package com.l99.widget;

public interface DampListener {
    void onDamp(DampView_ damper, int l, int t, int r, int b);
}
