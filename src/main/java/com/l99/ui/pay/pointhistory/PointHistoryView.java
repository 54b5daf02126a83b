/*
 * Callbacks through which the point history presenter drives its screen: ending a refresh, showing
 * logs, the has-more flag and an empty placeholder.
 */
package com.l99.ui.pay.pointhistory;

import com.l99.ui.gift.voo.GoldLog;
import com.l99.mvp.BaseView;

import java.util.ArrayList;

/**
 * 积分历史记录
 */
interface PointHistoryView extends BaseView<PointHistoryPresenter> {
    void finishRefresh();

    void showGoldLogs(ArrayList<GoldLog> logs);

    void setHasMore(boolean hasMore);

    /**
     * 显示空数据提示
     */
    void showEmptyView();

}
