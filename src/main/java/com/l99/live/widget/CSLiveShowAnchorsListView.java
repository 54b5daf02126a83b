/*
 * Hosts a header, a grid of live anchors and a button inside a frame. It loads the anchors from
 * the live-list API when the view is made visible while the list is empty. The anchors list is
 * owned here and shared by reference with the adapter, which reads it for the item count and for
 * binding. A successful response replaces the list's contents and notifies the adapter. The
 * adapter and holder also read the inflater and context set in init, so init must run before any
 * binding. The button starts the live activity only when the view was built with a
 * FragmentActivity.
 */
package com.l99.live.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.nav.Navigator;
import com.l99.nyx.data.LiveListResponse;
import com.l99.utils.ResponseCode;
import com.l99.v6coop_live.V6coopLiveActivity;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CSLiveShowAnchorsListView extends FrameLayout implements View.OnClickListener {
    LayoutInflater inflater;
    Context context;
    private FragmentActivity activity;
    private XRecyclerView recyclerView;
    AnchorsListAdapter adapter;
    RefreshCallback callback;

    final List<LiveListResponse.NYXLive> anchors = new ArrayList<>();

    public CSLiveShowAnchorsListView(Context context) {
        super(context);
        init(context);
    }

    public CSLiveShowAnchorsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Activity stays null for any other context, so the button click then does nothing.
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) this.context;
        }
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_anchors_list, this, true);
        recyclerView = (XRecyclerView) findViewById(R.id.list);
        findViewById(R.id.btn).setOnClickListener(this);
        View headerView = inflater.inflate(R.layout.view_anchor_list_header, this, false);
        recyclerView.addHeaderView(headerView);
        adapter = new AnchorsListAdapter(this);
        RecyclerViewUtil.initRecyclerView(context, recyclerView,
                RecyclerViewUtil.LayoutStyle.GRID_LAYOUT, 1, 3);
        recyclerView.setAdapter(adapter);
    }

    public void setLoadingListener(XRecyclerView.LoadingListener loadingListener) {
        recyclerView.setLoadingListener(loadingListener);
    }

    /**
     * Ends the recycler view's refresh indicator; the caller decides when loading has finished.
     */
    public void stopRefreshing() {
        recyclerView.refreshComplete();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only an empty list triggers a request. Once anchors are loaded, later visibility changes
        // reuse them, while an empty result leads to a new request on the next visible call.
        if (visibility == VISIBLE && anchors.size() == 0) {
            requestAnchors();
        }
    }

    private void requestAnchors() {
        NyxApiClient.getInstance().getLiveList().enqueue(new ApiCallback<LiveListResponse>() {

            @Override
            public void onResponse(Call<LiveListResponse> call, Response<LiveListResponse> response) {
                super.onResponse(call, response);
                LiveListResponse body = response.body();
                if (body != null && body.code == ResponseCode.NYX_CODE_SUCCESS) {
                    if (body.data != null) {
                        LiveListResponse.Data data = body.data;
                        // Clearing before adding makes the list mirror the latest response rather
                        // than pile up entries across requests.
                        anchors.clear();
                        anchors.addAll(data.nyx_lives);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                if (activity != null) {
                    Navigator.startActivity(activity, V6coopLiveActivity.class);
                }
                break;
        }
    }
}
