/*
 * Callbacks for the gold presenter: the full entry list, the has-more flag, the empty state and
 * the end of a refresh.
 */
package com.l99.ui.pay.goldhistory;

import com.l99.ui.gift.voo.GoldLog;
import com.l99.mvp.BaseView;

import java.util.ArrayList;

interface GoldHistoryView extends BaseView<GoldHistoryPresenter> {

    void showEmptyView();

    void showLogs(ArrayList<GoldLog> logs);

    void setHasMore(boolean hasMore);

    void finishRefresh();
}
