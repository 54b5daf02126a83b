/*
 * Loads numbered pages of gold logs and keeps both the page counter and the accumulated list. A
 * successful non-empty page is appended, the counter moves on, and the whole list goes to the view
 * with a has-more flag. An empty page shows the empty view only when it is the first page.
 * resetPaging and onPresenterStop both go back to page 1 and clear the list and the view.
 * finishRefresh runs on every response, before the result is checked.
 */
package com.l99.ui.pay.goldhistory;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.gift.voo.GoldLog;
import com.l99.utils.ResponseCode;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class GoldHistoryPresenterImpl implements GoldHistoryPresenter {
    /**
     * Sent with each request, and also used as the has-more test: a full page of 20 means more may
     * follow.
     */
    private final int pageSize = 20;
    /**
     * The 1-based page number the next loadNextPage will request.
     */
    int page = 1;
    final ArrayList<GoldLog> logs = new ArrayList<>();
    final GoldHistoryView view;

    public GoldHistoryPresenterImpl(GoldHistoryView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void onPresenterStop() {
        resetPaging();
    }

    @Override
    public void loadNextPage() {
        NyxApiClient.getInstance().getGoldLogs(page, pageSize).enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                NYXResponse result = response.body();
                view.finishRefresh();
                if (result != null && result.code == ResponseCode.NYX_CODE_SUCCESS) {
                    if (result.data != null && result.data.logs != null) {
                        if (result.data.logs.size() > 0) {
                            logs.addAll(result.data.logs);
                            // For example, 20 entries on page 1 move the counter to 2 with
                            // has-more true, while 7 entries set has-more false.
                            page++;
                            // a full page means more may follow
                            boolean hasMore = result.data.logs.size() == pageSize;
                            view.setHasMore(hasMore);
                            view.showLogs(logs);
                        } else {
                            // An empty later page changes nothing, so has-more keeps the value set
                            // by the previous page.
                            if(page == 1){
                                view.showEmptyView();
                                view.setHasMore(false);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void resetPaging() {
        page = 1;
        logs.clear();
        view.showLogs(logs);
    }
}
