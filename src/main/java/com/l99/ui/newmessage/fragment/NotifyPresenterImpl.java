/*
 * Fetches a paged like list for one category and reports each outcome to a NotifyView. The
 * constructor registers the presenter with the view. loadFirstPage and loadPage both call
 * requestPage, and a start of 0 tells the view to reset its data. clearAll and deleteItem send one
 * request each and report success or failure. The lifecycle hooks do nothing.
 */
package com.l99.ui.newmessage.fragment;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.nyx.data.BeanUserrecommonedLikeList;
import com.l99.utils.ResponseCode;

import retrofit2.Call;
import retrofit2.Response;

public class NotifyPresenterImpl implements NotifyPresenter {
    NotifyView view;
    /**
     * Sent with every list and clear request this presenter makes.
     */
    int category;

    public NotifyPresenterImpl(NotifyView view, int category) {
        view.setPresenter(this);
        this.view = view;
        this.category = category;
    }

    @Override
    public void onPresenterStart() {
    }

    private void requestPage(final long start) {
        NyxApiClient.getInstance().getLikeList(category, start).enqueue(new ApiCallback<BeanUserrecommonedLikeList>() {

            @Override
            public void onResponse(Call<BeanUserrecommonedLikeList> call, Response<BeanUserrecommonedLikeList> response) {
                // The loading indicator is hidden before the result is checked, so it stops on
                // both good and bad responses. On a transport failure it is hidden too, but
                // showLoadFailed is not called.
                view.hideLoading();
                if (response == null || response.body() == null || response.body().getCode() != ResponseCode.NYX_CODE_SUCCESS) {
                    view.showLoadFailed();
                    return;
                }
                // A successful response with null data produces no view callback beyond
                // hideLoading.
                if (response.body().getData() != null)
                    view.showData(response.body().getData(), start == 0);
            }

            @Override
            public void onFailure(Call<BeanUserrecommonedLikeList> call, Throwable t) {
                super.onFailure(call, t);
                view.hideLoading();
            }
        });
    }

    @Override
    public void onPresenterStop() {

    }

    @Override
    public void loadFirstPage() {
        requestPage(0);
    }

    @Override
    public void loadPage(long start) {
        requestPage(start);
    }

    @Override
    public void clearAll(int type) {
        // The request uses the category field. With no onFailure override here, a transport
        // failure runs only ApiCallback's own handling and gives the view no callback.
        NyxApiClient.getInstance().clearLikeList(category).enqueue(new ApiCallback<BeanUserrecommonedLikeList>() {
            @Override
            public void onResponse(Call<BeanUserrecommonedLikeList> call, Response<BeanUserrecommonedLikeList> response) {
                if (response == null || response.body() == null || response.body().getCode() != ResponseCode.NYX_CODE_SUCCESS) {
                    view.clearFailed();
                } else {
                    view.clearSucceeded();
                }
            }
        });
    }

    @Override
    public void deleteItem(String itemId, final int position) {
        NyxApiClient.getInstance().deleteLikeItem(itemId).enqueue(new ApiCallback<StrictResponse>() {
            @Override
            public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
                StrictResponse strictResponse = response.body();
                if(strictResponse == null || !strictResponse.isSuccess()) {
                    // Passes the server's msg when a body exists, and null otherwise.
                    view.showError(strictResponse == null ? null : strictResponse.msg);
                } else {
                    // position is the index captured when the request was made, not re-checked
                    // against the current list.
                    view.removeItem(position);
                }
            }

            @Override
            public void onFailure(Call<StrictResponse> call, Throwable t) {
                super.onFailure(call, t);
                view.showError(null);
            }
        });
    }
}
