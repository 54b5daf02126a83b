/*
 * Lists the users linked to one dashboard entry, titled as a same-bed record when a same_bed count
 * is passed and otherwise as a like list. The intent supplies the dashboard id and the counts
 * shown in a grid header. The XRecyclerView's pull-down refresh and scroll-to-end load both call
 * requestPersons, which fetches from ApiService.getLikeList by cursor. handleResponse appends to
 * the shared users list and uses the returned startId both as the next cursor and to switch
 * loading more on or off.
 */
package com.l99.ui.dashboard.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dashboard.adapter.SameBedAdapter;
import com.l99.widget.HeaderBackTopView;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.RecyclerViewUtil.LayoutStyle;
import com.xrecyclerview.core.XRecyclerView;
import com.xrecyclerview.core.XRecyclerView.LoadingListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 同床记录或点赞列表
 */
public class CSSameBedPersons extends BaseAct implements LoadingListener {
    List<UserFull> users = new ArrayList<UserFull>();
    private View contentView;
    private CSSameBedPersons activity;
    private XRecyclerView recyclerView;
    private SameBedAdapter adapter;
    private LayoutInflater inflater;
    private long dashboardId;
    private int sameBed;
    private TextView viewsNumText;
    private int pinNum;
    private long cursor;

    @Override
    protected View getContainerView() {
        // readIntent must run first, because initViews calls updateViewsText, which reads sameBed
        // and pinNum. setTitleTop also reads sameBed, so it shows the right title only if the
        // intent has been read before it runs.
        readIntent();
        activity = this;
        inflater = LayoutInflater.from(this);
        initViews();
        setupAdapter();
        return contentView;
    }

    private void initViews() {
        contentView = inflater.inflate(R.layout.same_bed_persons, null);
        // recyclerView
        recyclerView = (XRecyclerView) contentView.findViewById(R.id.xrecyclerview);
        // header
        View header = inflater.inflate(R.layout.same_bed_header, null);
        viewsNumText = (TextView) header.findViewById(R.id.views_num);
        updateViewsText();
        // init param
        RecyclerViewUtil.initRecyclerView(this, recyclerView, LayoutStyle.GRID_LAYOUT, 1, 6);
        recyclerView.setLoadingMoreEnabled(true);// load more when scroll
        recyclerView.setLoadingListener(this);// load more & Refresh(Pull
        // Down) listener
        recyclerView.showLoadingProgress();// Show loading view!
        recyclerView.addHeaderView(header);
    }

    private void updateViewsText() {
        if (sameBed > 0) {
            // With sameBed 3 and pinNum 5 this reads "3人浏览,5点赞"; with sameBed 0 it reads "5人点赞".
            viewsNumText.setText(sameBed + "人浏览," + pinNum + "点赞");
        } else {
            viewsNumText.setText(pinNum + "人点赞");
        }
    }

    private void setupAdapter() {
        adapter = new SameBedAdapter(activity, users);
        recyclerView.setAdapter(adapter);
        recyclerView.showLoadingProgress();
        // The first load starts from here as a refresh, so it runs with cursor 0.
        onRefresh();
    }

    private void readIntent() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        dashboardId = getIntent().getLongExtra("dashboard_id", 0);
        pinNum = getIntent().getIntExtra("pinNum", 0);
        sameBed = getIntent().getIntExtra("same_bed", 0);
    }

    @Override
    protected void setTitleTop(HeaderBackTopView mHeaderBackTopView) {
        if (sameBed > 0) {
            mHeaderBackTopView.setTitle("同床记录");
        } else {
            mHeaderBackTopView.setTitle("点赞列表");
        }
        mHeaderBackTopView.setBackVisible(true);
    }

    @Override
    public void onRefresh() {
        // A zero cursor tells handleResponse to clear the list before adding the new rows.
        cursor = 0;
        requestPersons();
    }

    @Override
    public void onLoadMore() {
        requestPersons();

    }


    private void requestPersons() {
        ApiService.getInstance().getLikeList(dashboardId,cursor).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                Response mResponse = response.body();
                handleResponse(mResponse);
            }
            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                // On failure only the indicators are stopped; the list and the cursor keep their
                // values.
                finishLoading();
            }
        });
    }

    final void finishLoading() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete(false);
    }

    private void setLoadMoreEnabled(boolean enabled) {
        recyclerView.setLoadingMoreEnabled(enabled);
    }

    private void handleResponse(Response like) {
        // Both indicators are completed before validation, so they stop even for a null or failed
        // response.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete(false);
        if (like == null || like.data==null || !like.isSuccess()) {
            return;
        }
        List<UserFull> likes = like.data.likes;
        if (cursor == 0) {
            users.clear();
        }
        users.addAll(likes);
        adapter.notifyDataSetChanged();
        // The returned startId is the next cursor. A value such as 88 keeps loading more enabled
        // and is sent with the next request; 0 or less turns loading more off. Zero would also
        // make the next call count as a first page.
        cursor = like.data.startId;
        if (cursor > 0) {
            setLoadMoreEnabled(true);
        } else {
            setLoadMoreEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before getContainerView built the list.
        if (recyclerView != null)
            recyclerView.removeAllViews();
    }
}
