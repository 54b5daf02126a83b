/*
 * Declares the start and stop hooks that an implementing presenter receives.
 */
package com.l99.mvp;

/**
 * Presenter生命周期
 */

public abstract interface PresenterLifecycle {
    abstract void onPresenterStart();
    abstract void onPresenterStop();
}
