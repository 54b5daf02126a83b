package com.l99.mvp;

/**
 * Base View<br/>
 * 与Presenter关联
 */

public abstract interface BaseView<T> {
    /**
     * T is the presenter type that this view is bound to through setPresenter.
     */
    abstract void setPresenter(T presenter);
}
