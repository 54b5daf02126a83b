/*
 * Shows a fans list with pull-to-refresh, paging through start and end cursors returned by the
 * server. loadFans sends the request; onFansLoaded replaces the list on refresh or appends on
 * load-more, flags the first newFansCount entries as new across pages, and updates the footer and
 * empty view. setTitleTop reads the new-fans count from the launching intent, and a refresh
 * broadcast goes out at most once when that count is positive. setAdapter creates the footer that
 * setNotifyHasMore uses, so it must run before any load result arrives.
 */
package com.l99.ui.userdomain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.newmessage.adapter.FriendListAdapter;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新增粉丝界面
 */
public class NewFansActivity extends BaseRefreshListAct implements View.OnClickListener {

    private FriendListAdapter adapter;
    private final List<NYXUser> fans = new ArrayList<>();
    /**
     * Cursors from the last successful response, sent back for the next page; a positive startId
     * is read as "more pages exist".
     */
    private long startId;
    private long endId;
    private final int pageSize = 2;
    private View footView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;

    /**
     * How many leading fans to flag as new, read from the new_fans extra; Bundle.getLong gives 0
     * when it is absent.
     */
    private long newFansCount = 0;
    /**
     * Count of fans flagged so far, which is also the index of the next fan to check, since
     * flagging starts at the head of the list.
     */
    private int shownNewFans = 0;
    /**
     * Limits the new-fans broadcast to one per activity instance, even across repeated
     * pull-to-refresh.
     */
    private boolean broadcastSent = false;

    @Override
    protected void setTitleTop(HeaderBackTopView headerView) {
        headerView.setBackVisible(true);
        headerView.setTitle("粉丝");
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                newFansCount = extras.getLong("new_fans");
            }
        }
    }

    /**
     * Resets the flag counter so a fresh first page is flagged from index 0 again; -1 cursors are
     * what the first-page request sends.
     */
    public void reloadFirstPage() {
        shownNewFans = 0;
        loadFans(-1L, -1L, true);
    }

    private void loadFans(long startPos, long endPos, final boolean refresh) {
        NyxApiClient.getInstance().getFansList(pageSize, startPos, endPos).enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                onFansLoaded(response.body(), refresh);
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                // The isFinishing check avoids touching the views of a closing activity. The
                // footer stays visible only if an earlier page left a positive startId.
                super.onFailure(call, t);
                if (!isFinishing()) {
                    setFinishRefresh();
                    showNoMoreView();
                    setNotifyHasMore(startId > 0);
                }
            }
        });
    }

    final void onFansLoaded(NYXResponse response, boolean refresh) {
        // The refresh spinner is stopped first, whatever the outcome.
        setFinishRefresh();
        if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
            // The cursors are stored even when the page carries no users.
            startId = response.data.startId;
            endId = response.data.endId;
            if (response.data.users != null && response.data.users.size() > 0) {
                // Only a non-empty refresh replaces the list; an empty refresh keeps the rows
                // already shown.
                if (refresh) {
                    if (!broadcastSent) {
                        if (newFansCount > 0) {
                            sendBroadcast(new Intent("refresh_new_add_fans_number"));
                            broadcastSent = true;
                        }
                    }
                    hideEmptyView();
                    fans.clear();
                }
                fans.addAll(response.data.users);
                // 动态设置NewFlag
                int totalItemsSize = fans.size();

                // Resumes after the entries flagged on earlier pages. The shownNewFans test stops
                // flagging at newFansCount in total, not per page.
                for (int i = shownNewFans; i < totalItemsSize && shownNewFans < newFansCount; i++) {
                    // Example: newFansCount 3 with pages of 2 flags indices 0 and 1 on the first
                    // page and index 2 on the second, leaving shownNewFans at 3 so later pages
                    // flag nothing.
                    NYXUser item = fans.get(i);
                    item.is_new_add_fans = true;
                    shownNewFans++;
                }
                adapter.setData(fans, "tag_fans");
                // Paging continues only while the server returns a positive startId.
                setNotifyHasMore(startId > 0);
            } else {
                // An empty or failed page ends paging; on a refresh it also sets the no-more empty
                // view.
                if (refresh) {
                    showNoMoreView();
                }
                setNotifyHasMore(false);
            }
        } else {
            if (refresh) {
                showNoMoreView();
            }
            setNotifyHasMore(false);
        }
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView realListView) {
        // The footer stays hidden until setNotifyHasMore shows it, and its clicks are routed
        // through onClick.
        footView = LayoutInflater.from(this).inflate(R.layout.layout_allcomment_footview, null);
        if (footView != null) {
            loadMoreText = ((TextView) footView.findViewById(R.id.allcomment_foot_loadmore));
            loadMoreProgress = ((ProgressBar) footView.findViewById(R.id.allcomment_foot_pro));
            footView.setOnClickListener(this);
            footView.setVisibility(View.GONE);
        }
        adapter = new FriendListAdapter(this, 2);
        adapter.setSelectMode(true);
        realListView.removeFooterView(LayoutInflater.from(this).inflate(R.layout.footer_lazylistview, null));
        realListView.addFooterView(footView);
        realListView.setAdapter(adapter);
        // Puts the list into its refreshing state once the adapter and footer are attached.
        pullToRefreshListView.setRefreshing();
    }

    @Override
    protected void onRefreshMore() {
        // Load-more resends the stored cursors without resetting shownNewFans, so flagging resumes
        // where the earlier pages stopped.
        loadFans(startId, endId, false);
    }

    @Override
    protected void onRefreshAgain() {
        reloadFirstPage();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_allcomment_foot:
                onLoadMoreClick();
                break;
            default:
                break;
        }
    }

    private void onLoadMoreClick() {
        // Shows the loading label and spinner on the footer; setNotifyHasMore puts it back to its
        // idle state when the response arrives.
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreText.setText(getString(R.string.loading));
        loadFans(startId, endId, false);
    }

    /**
     * 隐藏pullToRefreshListView的EmptyView
     */
    protected void hideEmptyView() {
        // The empty view is hidden and then detached, so the list shows its rows again.
        View emptyView = pullToRefreshListView.getRefreshableView().getEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        pullToRefreshListView.getRefreshableView().setEmptyView(null);
    }

    /**
     * pullToRefreshListView显示没有更多数据状态
     */
    final void showNoMoreView() {
        // Inflates a fresh empty view with the no-more text and image on each call; ListView shows
        // it only while the adapter has no rows.
        ListView listView = pullToRefreshListView.getRefreshableView();
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        ImageView noMoreDataImg = (ImageView) emptyView.findViewById(R.id.nomoredata);
        TextView noMoreDataText = (TextView) emptyView.findViewById(R.id.nomoredesc);
        noMoreDataText.setText(getResources().getString(R.string.warm_no_more_message));
        noMoreDataImg.setImageResource(R.drawable.no_more_visitor);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void setNotifyHasMore(boolean hasMore) {
        // Runs after every load outcome: it toggles the footer and resets its label and spinner.
        // footView must already exist, which is why setAdapter has to run first.
        footView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        loadMoreText.setText(getString(R.string.load_more_message));
        loadMoreProgress.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        AppUtils.reportEvent("myPageFansP_back_click");
        finish();
        // The transition is overridden right after finish() so this slide replaces the default
        // exit animation.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
