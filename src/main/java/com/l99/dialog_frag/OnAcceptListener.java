/*
 * Callback that reports a single accept-or-decline outcome as a boolean.
 */
package com.l99.dialog_frag;

/**
 * 接受通知
 */
public interface OnAcceptListener {
    public void onAccept(boolean accept);
}
