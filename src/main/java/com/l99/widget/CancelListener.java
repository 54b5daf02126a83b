/*
 * Callback with one no-argument method, onCancel.
 */
package com.l99.widget;

public interface CancelListener {
    public void onCancel();
}
