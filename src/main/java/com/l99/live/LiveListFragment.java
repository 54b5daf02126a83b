/*
 * Shows a paged list of lives of one type in a pull-to-refresh list, with an anchors list placed
 * in the empty layout and shown when there is nothing to list. loadData fetches from the startId
 * cursor; a first-page reply replaces the list and later replies append, and each successful reply
 * with data also stores the server's open_live flag for the current user. The firstLoad flag keeps
 * the first showing of the page from starting a refresh, while onResume and later visibility
 * changes refresh once that flag is cleared.
 */
package com.l99.live;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bedutils.AppUtils;
import com.l99.live.widget.CSLiveShowAnchorsListView;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.LiveListResponse;
import com.l99.nyx.data.LiveListResponse.NYXLive;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.widget.HeaderBackTopView;
import com.xrecyclerview.core.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LiveListFragment extends BaseRefreshListFrag {
    private ListView listView;
    LiveListAdapter adapter;
    private int type;
    CSLiveShowAnchorsListView anchorsView;
    /**
     * Cleared the first time the fragment becomes visible or a first page returns; while true,
     * onResume and visibility changes do not refresh.
     */
    boolean firstLoad = true;
    List<NYXLive> liveList = new ArrayList<>();
    /**
     * Paging cursor: 0 means first page; set from each non-empty reply, where 0 or less means no
     * more pages.
     */
    long startId = 0;// 分页查询指定

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first time the page is shown only the flag is cleared and no refresh starts.
            if (this.firstLoad) {
                this.firstLoad = false;
                return;
            } else {
                setRefreshing();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoad) {
            setRefreshing();
        }
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView showListView,
                              ViewGroup container) {
        // Built before the list is set up so showEmpty can reveal it later.
        addAnchorsView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = (Integer) arguments.get("type");
        }
        FragmentActivity activity = getActivity();
        listView = showListView;
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        adapter = new LiveListAdapter(liveList, activity);
        listView.setAdapter(adapter);
    }

    private void addAnchorsView(){
        anchorsView=new CSLiveShowAnchorsListView(getContext());
        // Pulling down in the anchors view refreshes the whole page from the first cursor; its
        // load-more does nothing.
        anchorsView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                onRefreshAgain();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mEmptyLayout.addView(anchorsView);
    }

    final void showEmpty() {
        if (isAdded()) {
            liveList.clear();
            adapter.notifyDataSetChanged();
            setNotifyHasMore(false);
            mEmptyLayout.setVisibility(View.VISIBLE);
            anchorsView.setVisibility(View.VISIBLE);
        }
    }

    final void hideEmpty() {
        mEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * 加载直播列表
     */
    private void loadData() {
        NyxApiClient.getInstance().getLiveList(type,startId)
                .enqueue(new ApiCallback<LiveListResponse>() {
                    @Override
                    public void onResponse(Call<LiveListResponse> call,
                                           Response<LiveListResponse> response) {
                        setFinishRefresh();
                        anchorsView.stopRefreshing();
                        if (response.isSuccessful()) {
                            if (response.body() != null &&response.body().data != null) {
                                NYXUser user = DoveboxApp.getInstance().getCurrentUser();
                                if(user!=null){
                                    // Stored under the account id followed by is_open_live, so
                                    // account 123 uses the key 123is_open_live, and committed at
                                    // once.
                                    PrefsHelper.putBoolean(user.account_id + "is_open_live", response.body().data.open_live);
                                    PrefsHelper.commit();
                                }
                            }
                            if (response.body()!=null && response.body().data != null && response.body().data.nyx_lives!=null && !response.body().data.nyx_lives.isEmpty()) {
                                // On a first page the old rows are dropped and firstLoad is
                                // cleared before the new rows are added.
                                if (startId == 0) {
                                    firstLoad = false;
                                    liveList.clear();
                                }
                                hideEmpty();
                                // Items are appended without removing ones already shown, unlike
                                // the contribution list.
                                liveList.addAll(response.body().data.nyx_lives);
                                adapter.notifyDataSetChanged();
                                startId = response.body().data.startId;
                                if (startId > 0) {
                                    setNotifyHasMore(true);
                                } else {
                                    setNotifyHasMore(false);
                                }
                            } else {
                                if (startId == 0) {
                                    firstLoad = false;
                                    showEmpty();
                                } else {
                                    setNotifyHasMore(false);
                                }
                            }
                        } else {
                            // An unsuccessful first page shows the empty view; on a later page
                            // load-more stays on so the user can try again.
                            if (startId == 0) {
                                showEmpty();
                            } else {
                                setNotifyHasMore(true);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<LiveListResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        setFinishRefresh();
                        anchorsView.stopRefreshing();
                        // A failure shows the empty view only when nothing is on screen; rows
                        // already loaded stay.
                        if(liveList.isEmpty()){
                            showEmpty();
                        }
                    }
                });
    }

    @Override
    protected void onRefreshMore() {
        loadData();
    }

    @Override
    protected void onRefreshAgain() {
        // Resetting the cursor makes the reply replace the list; the refresh is also reported as
        // an event.
        startId = 0;
        loadData();
        AppUtils.reportEvent("vLiveListP_refresh");
    }
}
