/*
 * No-argument callback called when a shake is detected.
 */
package com.l99.interfaces;

/**
 * 摇一摇回调。
 */
public interface OnShakeListener {
    void onShake();
}
