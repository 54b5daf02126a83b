/*
 * Loads the recommended-group list page by page for a TeamListContact.View. A cursor records where
 * the next request should start, and a sequence number lets only the newest request's callback
 * change the view. refreshList resets the cursor to the first page. loadMoreList asks for the next
 * page only while the server has reported more pages.
 */
package com.l99.im_mqtt.recommend;

import android.app.FragmentManager;

import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.utils.ResponseCode;
import com.calmeto.mqttsdk.utils.Null;

import retrofit2.Call;
import retrofit2.Response;

public class MqTeamListPresenter implements TeamListContact.Presenter {

    private final TeamListContact.View mView;
    private final FragmentManager mFragmentManager;

    /**
     * Page cursor sent to the server: 0 means first page (refresh), a positive value is the next
     * page's start, and -1 means the server reported no more pages.
     */
    private long mStartId = 0;
    /**
     * Incremented for each request so that callbacks from older, superseded requests are ignored.
     */
    private int mRequestSeq = 0;

    public MqTeamListPresenter(TeamListContact.View view, FragmentManager fragmentManager) {
        this.mView = view;
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void onPresenterStop() {

    }

    @Override
    public void refreshList() {
        mStartId = 0;
        requestRecommendTeamList();
    }

    private void requestRecommendTeamList() {
        final int seq = ++mRequestSeq;
        Call<BeanRecommendTeamList> call = ApiClient.getApi().getRecommendTeamList(mStartId);
        call.enqueue(new ApiCallback<BeanRecommendTeamList>() {
            @Override
            public void onResponse(Call<BeanRecommendTeamList> call, Response<BeanRecommendTeamList> response) {
                super.onResponse(call, response);
                // Drops a stale response: if a refresh starts while a load-more is pending, the
                // load-more result is discarded instead of being appended.
                if (seq != mRequestSeq) {
                    return;
                }
                mView.completeLoad();

                // The indicators are already stopped at this point; a missing body just ends
                // without changing the list or the empty view.
                BeanRecommendTeamList body = null;
                if (response != null) {
                    body = response.body();
                }
                if (body == null) {
                    return;
                }
                BeanRecommendTeamList.DataBean data = body.data;
                if (body.code == ResponseCode.NYX_CODE_SUCCESS && data != null) {
                    // A cursor of 0 marks this response as the first page, so it replaces the rows
                    // and decides whether the empty view is shown; later pages are appended.
                    if (mStartId == 0) {
                        if (Null.isEmpty(data.teams)) {
                            mView.showEmptyView(true);
                        } else {
                            mView.showEmptyView(false);
                        }
                        mView.updateRefreshList(data.teams);
                    } else {
                        mView.updateMoreList(data.teams);
                    }
                    // A server startId of 0 or less ends paging. For example, startId 40 makes the
                    // next load-more request start at 40, while 0 sets the cursor to -1 and turns
                    // load-more off.
                    if (data.startId <= 0) {
                        mStartId = -1;
                        mView.enableLoadMore(false);
                    } else {
                        mStartId = data.startId;
                        mView.enableLoadMore(true);
                    }
                } else {
                    // A non-success code or missing data shows the empty view even when rows from
                    // earlier pages exist.
                    mView.showEmptyView(true);
                }
            }

            @Override
            public void onFailure(Call<BeanRecommendTeamList> call, Throwable t) {
                super.onFailure(call, t);
                if (seq != mRequestSeq) {
                    return;
                }
                mView.completeLoad();
                mView.showEmptyView(true);
            }
        });
    }

    @Override
    public void loadMoreList() {
        // Returns without a request when on the first page or after the last page.
        if (mStartId <= 0) {
            return;
        }
        requestRecommendTeamList();
    }
}
