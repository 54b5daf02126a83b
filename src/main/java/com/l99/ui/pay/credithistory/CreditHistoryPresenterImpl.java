/*
 * Loads credit log pages through the API client and sends the results to the view. The constructor
 * registers itself with the view, so creating it is enough to attach it. Both load methods go
 * through requestPage, where a startId of 0 means replaceLogs and any other id means appendLogs. A
 * missing body, a non-success code or a failure only ends the refresh. The lifecycle hooks do
 * nothing.
 */
package com.l99.ui.pay.credithistory;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.nyx.data.CSCreditCostResponse;
import com.l99.utils.ResponseCode;

import retrofit2.Call;
import retrofit2.Response;

public class CreditHistoryPresenterImpl implements CreditHistoryPresenter {

    CreditHistoryView view;

    public CreditHistoryPresenterImpl(CreditHistoryView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void onPresenterStop() {

    }

    @Override
    public void loadFirstPage() {
        requestPage(0L);
    }

    @Override
    public void loadPage(long startId) {
        requestPage(startId);
    }

    /**
     * startId is final so the anonymous callback can read it when the response arrives.
     */
    private void requestPage(final long startId) {
        NyxApiClient.getInstance().getCreditLogs(startId).enqueue(new ApiCallback<CSCreditCostResponse>() {
            @Override
            public void onResponse(Call<CSCreditCostResponse> call, Response<CSCreditCostResponse> response) {
                super.onResponse(call, response);
                // Data reaches the view only when the body is present and its code is success; in
                // every other case the refresh indicator is just stopped.
                if (response.body() != null && response.body().getCode() == ResponseCode.NYX_CODE_SUCCESS) {
                    // startId 0 means the first page, which replaces the list
                    if(startId == 0){
                        view.replaceLogs(response.body().getData());
                    }else {
                        view.appendLogs(response.body().getData());
                    }
                } else {
                    view.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<CSCreditCostResponse> call, Throwable t) {
                super.onFailure(call, t);
                view.finishRefresh();
            }
        });
    }
}
