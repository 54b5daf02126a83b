/*
 * Talks to NyxApiClient for the liked-me screen and reports results to the view. Paging uses a
 * cursor: startId from each successful page goes with the next request, and hasMore stops loading
 * once the server returns a non-positive cursor. loading lets the fragment skip a reload while a
 * request is in flight, and userVisible decides whether each successful page also sends the
 * loadInitialPage request. follow reports its outcome to the view, while dislike and
 * loadInitialPage enqueue requests whose responses only ApiCallback's own handling sees.
 */
package com.l99.ui.newmessage.fragment.likeme;

import android.text.TextUtils;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.nyx.data.BeanUserrecommonedLikeList;
import com.l99.utils.ResponseCode;

import retrofit2.Call;
import retrofit2.Response;

class LikeMePresenterImpl implements LikeMePresenter {

    boolean hasMore = true;
    /**
     * Cursor sent with each page request; 0 for the first one.
     */
    long startId;
    final LikeMeView view;
    boolean loading;
    boolean userVisible;

    LikeMePresenterImpl(LikeMeView view, boolean userVisible) {
        this.view = view;
        this.userVisible = userVisible;
        view.setPresenter(this);
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    @Override
    public void onPresenterStart() {
        // Starting the presenter loads the first page.
        loadNextPage();
    }

    @Override
    public void onPresenterStop() {

    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void loadNextPage() {
        if (hasMore) {
            // Set before enqueueing, and reset on both response and failure.
            loading = true;
            NyxApiClient.getInstance().getLikeMeUsers(2, startId)
                    .enqueue(new ApiCallback<BeanUserrecommonedLikeList>() {
                        @Override
                        public void onResponse(Call<BeanUserrecommonedLikeList> call, Response<BeanUserrecommonedLikeList> response) {
                            loading = false;
                            BeanUserrecommonedLikeList body = response.body();
                            if (body != null && body.getCode() ==  ResponseCode.NYX_CODE_SUCCESS && body.getData()!=null
                                    && body.getData().getUsers() != null) {
                                startId = body.getData().getStartId();
                                // A page returning startId 0 ends paging, so later loadNextPage
                                // calls do nothing.
                                hasMore = startId > 0;
                                // A missing unread block is reported as 0.
                                BeanUserrecommonedLikeList.DataEntity.UnreadLikeCountEntity unread_like_count = body.getData().getUnread_like_count();
                                if (null != unread_like_count ) {
                                    view.updateLikedCount(unread_like_count.getLiked_count());
                                } else{
                                    view.updateLikedCount(0);
                                }
                                view.setFollowerCount(body.getData().getFollowerCount());
                                // While the screen is visible, every successful page also sends
                                // loadInitialPage.
                                if (userVisible) {
                                    loadInitialPage();
                                    userVisible = true;
                                }
                                view.showUsers(body.getData().getUsers());
                            } else {
                                // Reached on a null body, an error code or missing data, and shows
                                // the empty view even if earlier cards are on screen.
                                view.showEmptyView();
                            }
                        }

                        @Override
                        public void onFailure(Call<BeanUserrecommonedLikeList> call, Throwable throwable) {
                            super.onFailure(call, throwable);
                            // hasMore and startId are untouched, so the next call retries the same
                            // cursor.
                            loading = false;
                        }
                    });
        }
    }

    @Override
    public void loadInitialPage() {
        NyxApiClient.getInstance().markLikeMeRead(2)
                .enqueue(new ApiCallback<BeanUserrecommonedLikeList>() {
                    @Override
                    public void onResponse(Call<BeanUserrecommonedLikeList> call, Response<BeanUserrecommonedLikeList> response) {
                        super.onResponse(call, response);
                    }
                });
    }

    @Override
    public void follow(final long accountId) {
        // The account id is sent as a string.
        NyxApiClient.getInstance().followUser(accountId + "")
                .enqueue(new ApiCallback<StrictResponse>() {
                    @Override
                    public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
                        super.onResponse(call, response);
                        StrictResponse body = response.body();
                        if (null != body && body.isSuccess()) {
                            view.onFollowSuccess(accountId);
                        } else if(null != body && !TextUtils.isEmpty(body.msg)){
                            view.onFollowFailed(body.msg);
                        } else {
                            view.onFollowFailed("");
                        }
                    }
                });
    }

    @Override
    public void dislike(long accountId) {
        // The fragment has already removed the card; nothing here reacts to the response.
        NyxApiClient.getInstance().dislikeUser(accountId)
                .enqueue(new ApiCallback<BeanUserrecommonedLikeList>() {
                    @Override
                    public void onResponse(Call<BeanUserrecommonedLikeList> call, Response<BeanUserrecommonedLikeList> response) {
                        super.onResponse(call, response);
                    }
                });
    }
}
