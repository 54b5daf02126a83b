/*
 * Contract for the point history presenter: load the next page, or start over.
 */
package com.l99.ui.pay.pointhistory;

import com.l99.mvp.PresenterLifecycle;

/**
 * 积分历史记录
 */
interface PointHistoryPresenter extends PresenterLifecycle {
    void loadNextPage();

    void reset();

}
