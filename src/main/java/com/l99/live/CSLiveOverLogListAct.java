/*
 * Shows a user's past live shows in a two-column XRecyclerView with pull-to-refresh and load-more,
 * paged by a cursor the server returns. The user id and title come from the launch intent, which
 * launch fills. requestOverLogs fetches a page, drops entries without a video URL, and then either
 * replaces or appends to overLogs before advancing the cursor. The activity is registered with
 * EventBus while alive and removes a matching entry from overLogs when an AccountIdHolder event
 * arrives on the main thread.
 */
package com.l99.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.api.javabean.BeanLiveShowOverLogList;
import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.nav.Navigator;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.GridSpacingItemDecoration;
import com.xrecyclerview.core.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CSLiveOverLogListAct extends CSBaseAct implements XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    /**
     * Paging cursor: 0 requests the first page and makes the next append replace the list, a
     * positive value is the server's next position, and -1 means no more pages, which stops
     * requests.
     */
    long startId;
    /**
     * Read from the "id" extra in setupHeader; while it is 0, requestOverLogs does nothing.
     */
    private long userId;

    private OverLogAdapter adapter;
    /**
     * Changed only inside synchronized blocks on itself, by appendLogs and removeLog.
     */
    final List<BeanLiveShowOverLogList.DataEntity.OverLogsEntity> overLogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration enables onEventMainThread; the matching unregister in onDestroy stops
        // events reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_act_layout;
    }

    @Override
    protected void setupHeader(HeaderBackTopView headerBackTopView) {
        // The extras read here use the same keys that launch writes: "name" for the title and "id"
        // for the user.
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        userId = intent.getLongExtra("id", 0);
        headerBackTopView.setTitle(name + "床友秀");
        headerBackTopView.setBackVisible(true);
    }

    /**
     * Packs the title name and user id into the bundle read back by setupHeader.
     */
    public static void launch(Activity activity, String name, long uId) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putLong("id", uId);
        Navigator.startActivity(activity, CSLiveOverLogListAct.class, bundle,
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

    @Override
    protected void initViews() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.id_content);
        recyclerView = new XRecyclerView(this);

        //网格布局 参数设置
        int col = 2;

        RecyclerViewUtil.LayoutStyle style = RecyclerViewUtil.LayoutStyle.GRID_LAYOUT;
        // Two-column grid; the 1 passed before the column count is a RecyclerViewUtil setting left
        // as is.
        RecyclerViewUtil.initRecyclerView(this, recyclerView, style, 1, col);
        setLoadMoreEnabled(true);
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setLoadingListener(this);

        //item 确定布局宽度 左右间隙
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        float logWidth = getResources().getDimension(R.dimen.overlog_width);
        // Horizontal space left after two columns, given to the decoration as spacing, e.g. a 1080
        // px screen with 500 px items leaves 1080 - 2 * 500 = 80 px.
        float offsetWidth = DoveboxApp.screenWidth - logWidth * col;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(col, (int) offsetWidth));

        //加载进度提醒
        recyclerView.showLoadingProgress();
        adapter = new OverLogAdapter(this);
        recyclerView.setAdapter(adapter);
        frameLayout.addView(recyclerView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The first page is requested here, once the views and adapter exist.
        requestOverLogs();
    }

    private void requestOverLogs() {
        // No request goes out without a user or after the last page has been reached.
        if (userId == 0 || startId == -1) {
            return;
        }
        NyxApiClient.getInstance().getLiveOverLogs(userId, startId).enqueue(new ApiCallback<BeanLiveShowOverLogList>() {
            @Override
            public void onResponse(Call<BeanLiveShowOverLogList> call, Response<BeanLiveShowOverLogList> response) {
                super.onResponse(call, response);
                // Indicators are stopped before the body is checked so they also stop on error
                // codes.
                finishLoading();
                BeanLiveShowOverLogList beanLiveShowOverLogList = response.body();
                if (beanLiveShowOverLogList != null && beanLiveShowOverLogList.code == ResponseCode.NYX_CODE_SUCCESS &&
                        beanLiveShowOverLogList.data != null) {
                    BeanLiveShowOverLogList.DataEntity dataEntity = beanLiveShowOverLogList.data;
                    if (dataEntity.over_logs != null) {
                        List<BeanLiveShowOverLogList.DataEntity.OverLogsEntity> dataList = new ArrayList<>();
                        // Entries with a null or empty live_url are dropped, so a page can append
                        // fewer items than the server sent.
                        for(BeanLiveShowOverLogList.DataEntity.OverLogsEntity e : dataEntity.over_logs) {
                            //过滤掉没有视频地址的过滤log
                            if(!TextUtils.isEmpty(e.live_url)) {
                                dataList.add(e);
                            }
                        }
                        // Called before startId is updated, so appendLogs still sees the cursor of
                        // this request and clears the list only for a first-page response.
                        appendLogs(dataList);
                    }
                    // A positive server cursor becomes the next request's position, e.g. 57; zero
                    // or below marks the end with -1 and turns load-more off.
                    if (dataEntity.startId > 0) {
                        startId = dataEntity.startId;
                    } else {
                        startId = -1;
                        // 没有更多的log 关闭加载更多提醒
                        setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanLiveShowOverLogList> call, Throwable t) {
                // startId is left unchanged on failure, so the next refresh or load-more retries
                // the same page.
                super.onFailure(call, t);
                finishLoading();
            }
        });
    }

    private void appendLogs(List<BeanLiveShowOverLogList.DataEntity.OverLogsEntity> logs) {
        synchronized (overLogs) {
            if (startId == 0) {
                overLogs.clear();
            }
            overLogs.addAll(logs);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicator, whichever one started the
     * request.
     */
    final void finishLoading() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete(false);
    }

    private void setLoadMoreEnabled(boolean enabled){
        recyclerView.setLoadingMoreEnabled(enabled);
    }

    @Override
    public void onRefresh() {
        // Resets the cursor and re-enables load-more, which may have been turned off after a last
        // page.
        startId = 0;
        setLoadMoreEnabled(true);
        requestOverLogs();
    }

    @Override
    public void onLoadMore() {
        // At the end marker only load-more is turned off and no request is sent.
        if (startId == -1) {
            setLoadMoreEnabled(false);
        } else {
            requestOverLogs();
        }
    }

    /**
     * Removes at most one entry, the first whose id equals the event's id, and does nothing for
     * ids of zero or less or an empty list.
     */
    public void onEventMainThread(AccountIdHolder idHolder) {
        if(idHolder.getAccountId() > 0 && overLogs.size() > 0) {
            for(BeanLiveShowOverLogList.DataEntity.OverLogsEntity en : overLogs) {
                if(en.id == idHolder.getAccountId()) {
                    removeLog(en);
                    return;
                }
            }
        }
    }

    private void removeLog(BeanLiveShowOverLogList.DataEntity.OverLogsEntity logsEntity) {
        synchronized (overLogs) {
         // Removal and the adapter refresh happen under the same lock as appendLogs, so they never
         // interleave with an append.
         overLogs.remove(logsEntity);
         adapter.notifyDataSetChanged();
        }
    }
}
