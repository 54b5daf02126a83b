package com.l99.interfaces;

/**
 * 摇一摇回调。ShakeDetector 的 ShakeListener。
 */
public interface OnShakeListener extends ShakeListener {
    void onShake();
}
