/*
 * Shows a paged list of mood posts for the account id in the launching intent, in an XRecyclerView
 * built in code. Paging uses a startId cursor. A refresh resets it to -1, which clears the list
 * when the reply arrives; a positive startId in a reply becomes the cursor for the next load, and
 * any other value turns load-more off. EventBus events from other screens carry list indices in
 * reused fields to mark likes, add comments, remove posts or force a refresh. Viewers of their own
 * list also get a publish button in the header.
 */
package com.l99.ui.userdomain.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.dovebox.common.contant.Constants2;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.event.ReadInfo;
import com.l99.event.ReadState;
import com.l99.event.StatusInfo;
import com.l99.event.StubInfo;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Express your mood activity list, display mood list information
 */
public class CSMoodListAct extends BaseAct implements View.OnClickListener,XRecyclerView.LoadingListener{

    LayoutInflater inflater;
    CSMoodListAct activity;
    private XRecyclerView recyclerView;
    Dialog dialog;
    int pageSize;
    int lastPosition;
    private long userAccountId;

    private MoodAdapter adapter;
    boolean isSelf;
    int reserved;
    /**
     * Shared by the adapter and every event handler, which index into it directly; it is set to
     * null in onDestroy.
     */
    List<Dashboard> dashboards = new ArrayList<>();
    /**
     * -1 marks "first page": loadMoods sends it as is, and onMoodsLoaded clears the list when it
     * sees it.
     */
    private long startId = -1;
    private final int requestCode = 103;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getContainerView so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        recyclerView.removeAllViews();
        dashboards = null;
    }

    @Override
    protected View getContainerView() {
        // Extras are read first so userAccountId is set before setupAdapter starts the first load.
        readIntentExtras();
        activity = this;
        inflater = LayoutInflater.from(this);
        EventBus.getDefault().register(this);

        recyclerView = new XRecyclerView(this);

        RecyclerViewUtil.initRecyclerView(this, recyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        setLoadMore(true);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setLoadingListener(this);
        // The progress view shows until the first reply or failure ends the refresh.
        recyclerView.showLoadingProgress();

        setupAdapter();

        return recyclerView;
    }

    private void readIntentExtras() {
        User user = DoveboxApp.getInstance().getCurrentUser();
        userAccountId = getIntent().getLongExtra("accountId", 0);
        // True when the current user's account equals the intent's; a missing extra gives 0.
        isSelf = user.account_id == userAccountId;
    }

    /**
     * 设置headerTitle部分说明
     * @param headerBackTopView
     */
    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setBackVisible(true);
        headerBackTopView.setTitle(getString(R.string.mood_record));

        // Only the owner's own list gets the publish option, which opens the publish screen via
        // onClick.
        if(isSelf){
            headerBackTopView.setOptionImageVisible(this);
            headerBackTopView.setOptionBackgroundResource(R.drawable.icon_release_selector);
        }
    }

    protected void setupAdapter() {
        adapter = new MoodAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.showLoadingProgress();
        // Loads the first page through the same path as pull-to-refresh.
        onRefresh();
    }

    public void loadMoods(long startId){
        NyxApiClient.getInstance().fetchDashboards(userAccountId, startId).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                onMoodsLoaded(response.body());
            }

            @Override
            public void onFailure(Call<com.l99.dovebox.common.data.dto.Response> call, Throwable t) {
                super.onFailure(call, t);
                stopLoading();
            }
        });
    }

    private void onMoodsLoaded(Response response){
        // Both indicators stop on every reply, including failed or empty ones, before the
        // finishing check.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete(false);
        if(isFinishing()){
            return;
        }

        // The list changes only when status is 1 and data and dashboards are non-null.
        if(null!=response&&response.status==1
                &&null!=response.data
                &&null!=response.data.dashboards){
            // Reads the field, not the request's argument, so a refresh still at -1 replaces the
            // list instead of appending to it.
            if (startId == -1) {
                dashboards.clear();
            }

            // A reply with startId 120 makes the next load-more request start at 120; a reply with
            // 0 turns load-more off.
            if(response.data.startId>0){
                startId = response.data.startId;
            }else{
                setLoadMore(false);
            }

            mergeDashboards(response);
            adapter.notifyDataSetChanged();
        }
    }

    private void setLoadMore(boolean pullUp){
        recyclerView.setLoadingMoreEnabled(pullUp);
    }

    /**
     * Later pages drop entries that equal ones already listed, as judged by Dashboard's equals,
     * then append the rest; an empty list takes the page whole.
     */
    private void mergeDashboards(Response response){
        if(dashboards.size()>0){
            List<Dashboard> dashBeans =response.data.dashboards;
            int size = dashBeans!=null?dashBeans.size():0;
            if(size>0){
                dashBeans.removeAll(dashboards);
                dashboards.addAll(dashBeans);
            }
        }else{
            dashboards.addAll(response.data.dashboards);
        }
    }

    final void stopLoading(){
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete(false);
    }

    @Override
    public void onRefresh() {
        setLoadMore(true);
        // Resetting the cursor makes the reply clear the old list.
        startId = -1;
        loadMoods(startId);
    }

    @Override
    public void onLoadMore() {
        loadMoods(startId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_option:
                ActivityLauncher.openPublish(this);
                break;
        }
    }

    // 删除我的动态文章
    public void delete(Dashboard dashboard,final int position) {
        if(null!=dashboard){
            NyxApiClient.getInstance().deleteDashboard(dashboard.dashboard_id,
                    dashboard.dashboard_type,
                    dashboard.dashboard_data)
                    .enqueue(new ApiCallback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            removeDashboard(response.body(), position);
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            super.onFailure(call, t);
                            stopLoading();
                        }
                    });
        }
    }

    final void removeDashboard(Response response, int index){
        if(null != response && response.isSuccess() && null != dashboards){
            // The index comes from the caller and is removed only after a successful reply.
            dashboards.remove(index);
            adapter.notifyDataSetChanged();
            CustomToast.showMessage("删除文章成功");
        }
    }

    /** 赞我的动态 */
    public void onEventMainThread(StatusInfo statusInfo) {
        // StatusInfo's fields are reused here: type holds the list index and count holds the
        // content type.
        int index = statusInfo.getType();
        int type = statusInfo.getCount();

        if (type == Constants2.MOOD_TYPE && statusInfo.isEnabled() && index > -1){
            // Marks the post liked and adds one, so a count of 3 becomes 4.
            dashboards.get(index).like_flag = true;
            dashboards.get(index).like_num++;
            adapter.notifyDataSetChanged();
        }
    }

    /** 动态评论 */
    public void onEventMainThread(ReadInfo readInfo) {
        int index = readInfo.getCount();
        int commentType = readInfo.getLevel();
        // ReadInfo's fields are reused here: count is the index, level is the content type and
        // userId is the number of new comments, so 2 adds 2.
        int commentSize = readInfo.getUserId();
        if (commentType == Constants2.MOOD_TYPE && index > -1) {
            dashboards.get(index).comment_num += commentSize;
            adapter.notifyDataSetChanged();
        }
    }

    /** 收到事件后刷新列表 */
    public void onEventMainThread(StubInfo stubInfo) {
        // Any StubInfo event reloads from the first page.
        onRefresh();
    }

    /** 文章删除 */
    public void onEventMainThread(ReadState readState) {
        // ReadState's fields are reused here: pageIndex is the list index and pageSize is the
        // content type.
        int index = readState.getPageIndex();
        int level = readState.getPageSize();

        if (level == Constants2.MOOD_TYPE&&index>-1) {
            dashboards.remove(index);
            adapter.notifyDataSetChanged();
        }
    }
}
