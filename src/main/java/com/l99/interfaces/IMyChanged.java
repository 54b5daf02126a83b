/*
 * Callback invoked when the current user's own information changes.
 */
package com.l99.interfaces;

public interface IMyChanged {
    /**
     * 自己的信息改变
     */
    public void onMyChangeListener();
}
