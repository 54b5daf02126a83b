/*
 * Lists the live anchors the user follows in a pull-to-refresh list, loading them through
 * NyxApiClient.getFollowedLives with startId as the paging position. setAdapter wires
 * FocusListAdapter to the shared lives list and triggers the first load; refresh callbacks call
 * loadLives again. Each response either replaces or extends lives and toggles the load-more
 * footer, while empty or failed responses fall back to an empty placeholder. Tapping a row plays
 * the anchor's stream when their live status is 1 and otherwise opens their user space.
 */
package com.l99.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.nyx.data.LiveListResponse;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的关注主播的列表
 */
public class CSLiveFocusAct extends BaseRefreshListAct
        implements AdapterView.OnItemClickListener{
    private Context context;
    private ListView listView;
    /**
     * Shared with FocusListAdapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than reassigned.
     */
    List<LiveListResponse.NYXLive> lives = new ArrayList<>();
    FocusListAdapter adapter;
    /**
     * Paging position sent to the API; when it is 0 a successful response replaces the list
     * instead of appending.
     */
    long startId = 0;

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle("关注的主播");
        headerBackTopView.setBackVisible(true);
        headerBackTopView.getViewTopBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView) {
        this.listView = listView;
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        context = this;
        adapter = new FocusListAdapter(this, context, lives);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);

        // Load-more stays off until a response says otherwise, so the footer does not show before
        // the first page arrives.
        this.setNotifyHasMore(false);
        loadLives();
    }

    private void loadLives() {
        NyxApiClient.getInstance().getFollowedLives(startId).enqueue(new ApiCallback<LiveListResponse>() {
            @Override
            public void onResponse(Call<LiveListResponse> call, Response<LiveListResponse> response) {
                setFinishRefresh();
                if (response.isSuccessful()) {
                    // A null body, null data, null list or empty list all lead to the empty state,
                    // which also wipes any rows already shown.
                    if (response.body() == null
                            || response.body().data == null
                            || response.body().data.nyx_lives == null
                            || response.body().data.nyx_lives.isEmpty()) {
                        showEmpty();
                    } else {
                        // With startId at 0 the old rows are dropped first, so reloading the first
                        // page does not duplicate entries.
                        if (startId == 0) {
                            lives.clear();
                        }
                        lives.addAll(response.body().data.nyx_lives);
                        adapter.notifyDataSetChanged();
                        // Load-more is enabled only for a positive startId; a first-page load
                        // leaves it off.
                        if (startId > 0) {
                            setNotifyHasMore(true);
                        } else {
                            setNotifyHasMore(false);
                        }
                    }
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(Call<LiveListResponse> call, Throwable t) {
                super.onFailure(call, t);
                setFinishRefresh();
                // A failed request keeps rows already on screen and shows the placeholder only
                // when nothing has been loaded.
                if (lives.isEmpty()) {
                    showEmpty();
                }
            }
        });
    }

    /**
     * Clears the shared list and disables load-more before showing the placeholder, so the adapter
     * and the empty view never show stale rows together.
     */
    final void showEmpty() {
        lives.clear();
        adapter.notifyDataSetChanged();
        this.setNotifyHasMore(false);
        setEmpty(listView, R.drawable.no_more_present, "没有正在播放的主播哦~");
    }

    @Override
    protected void onRefreshAgain() {
        loadLives();
    }

    @Override
    protected void onRefreshMore() {
        // Resets to the first page, so this path replaces the list with a fresh first page rather
        // than appending.
        startId = 0;
        loadLives();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one from lives indices, e.g. tapping position 3 reads
        // lives[2].
        int realPosition = position - 1;

        // Positions past the end of lives, such as a footer row, are ignored.
        if(lives == null || realPosition >= lives.size()){
            return;
        }

        long accountId = lives.get(realPosition).user.account_id;
        Activity activity = (Activity) context;
        // Status 1 starts playback of the anchor's stream; any other status opens the anchor's
        // user space.
        if (lives.get(position - 1).live.status == 1) {
            //播放直播
            LivePlayHelper.requestPlayUrl(activity, accountId);
        } else {
            //去个人中心
            ActivityLauncher.openUserSpace(activity, Long.valueOf(accountId));
        }
    }
}
