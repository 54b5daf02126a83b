/*
 * Loads point history for a PointHistoryView page by page and keeps every loaded entry in one
 * growing list. Paging uses a cursor: startId begins at 0, and after each non-empty page it takes
 * the startId the server returns. Each response calls finishRefresh, then showGoldLogs and
 * setHasMore, or showEmptyView when the very first page is empty; reset returns to the start.
 */
package com.l99.ui.pay.pointhistory;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.utils.ResponseCode;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 积分历史记录
 */
public class PointHistoryPresenterImpl implements PointHistoryPresenter {
    final PointHistoryView view;
    final int pageSize = 20;
    /**
     * Paging cursor; 0 means nothing has been loaded yet.
     */
    long startId = 0;
    final ArrayList<GoldLog> logs;

    public PointHistoryPresenterImpl(PointHistoryView view) {
        logs = new ArrayList<>();
        this.view = view;
        // Hands itself to the view, so constructing this object is all it takes to connect the
        // two.
        this.view.setPresenter(this);
    }

    @Override
    public void loadNextPage() {
        NyxApiClient.getInstance().getBedPointLogs(startId, 20)
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> resp) {
                        NYXResponse response = resp.body();
                        view.finishRefresh();
                        if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS
                                && response.data != null && response.data.beduserlogs != null) {
                            if (response.data.beduserlogs.size() > 0) {
                                logs.addAll(response.data.beduserlogs);
                                view.showGoldLogs(logs);
                                startId = response.data.startId;
                                // A full page of 20 means more may follow; for example, pages of
                                // 20 and then 7 entries give 27 logs and hasMore false.
                                view.setHasMore(response.data.beduserlogs.size() == 20);
                            } else {
                                // An empty page that arrives after data was loaded changes nothing
                                // on screen.
                                if (startId == 0) {//no data
                                    view.showEmptyView();
                                    view.setHasMore(false);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void reset() {
        startId = 0;
        logs.clear();
        view.showGoldLogs(logs);
    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void onPresenterStop() {
        reset();
    }
}
