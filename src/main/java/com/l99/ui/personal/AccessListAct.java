/*
 * Shows a paged list of users who visited the current user, loaded 20 per page with
 * pull-to-refresh and load-more. The page field is the shared cursor: loadPage sets it to 1 for a
 * refresh or increments it for more. handleResponse then merges the results into users, updates
 * the adapter and decides from the total whether more pages exist. A count of new visits from the
 * launching intent marks that many leading entries as new. Tapping a row clears its new mark and
 * opens that user's space, or the login screen when nobody is signed in.
 */
package com.l99.ui.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nav.Navigator;
import com.l99.nyx.data.NYXSettingspaceResponse;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.login.Login;
import com.l99.ui.userinfo.adapter.AccessUserAdapter;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 访问记录
 */
public class AccessListAct extends BaseRefreshListAct implements AdapterView.OnItemClickListener {

    /**
     * Number of the last page requested, starting at 1; showEmptyState reads it.
     */
    private int page = 1;
    private List<BedUser> users = new ArrayList<>();
    private ListView listView;
    private AccessUserAdapter adapter;
    /**
     * Count of leading entries to flag as new; it is cleared on the first successful refresh.
     */
    private int newAccessNum;
    /**
     * True until a response with at least one entry arrives.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(true);
    }

    @Override
    protected void onRefreshMore() {
        loadPage(false);
    }

    @Override
    protected void onRefreshAgain() {
        if (isFirstLoad) {
            // Before any data has arrived, a retry goes through the load-more path with page 0,
            // which loadPage advances to page 1.
            page = 0;
            loadPage(false);
        } else {
            loadPage(true);
        }
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView) {
        this.listView = listView;
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setDrawingCacheEnabled(true);
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        listView.setFadingEdgeLength(15);
        listView.setOnItemClickListener(this);
        adapter = new AccessUserAdapter(this);
        listView.setAdapter(adapter);
        if (getIntent() != null && getIntent().getExtras() != null) {
            newAccessNum = getIntent().getExtras().getInt("new_access_num_key", 0);
        }
        pullToRefreshListView.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so the header count is subtracted to index into
        // users.
        final BedUser user = users.get(position - listView.getHeaderViewsCount());
        user.isNewAccess = false;
        // The adapter is handed the list again so the cleared new mark shows at once.
        adapter.setData(users);
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            //未登录跳登录
            Navigator.startActivity(this, Login.class, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        } else {
            AppUtils.reportEvent("reviewedMeP_user_click");
            ActivityLauncher.openUserSpace(AccessListAct.this, user.account_id);
        }
    }

    /**
     * 初始化网络请求、列表数据 (isRefresh = true 是下拉刷新 反之是加载更多)
     */
    private void loadPage(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        NyxApiClient.getInstance().getAccessUsers(page, 20).enqueue(new ApiCallback<NYXSettingspaceResponse>() {
            @Override
            public void onResponse(Call<NYXSettingspaceResponse> call, Response<NYXSettingspaceResponse> response) {
                handleResponse(response.body(), isRefresh);
            }
        });
    }

    final void handleResponse(NYXSettingspaceResponse response, boolean isRefresh) {
        if (response != null && response.isSuccess()) {
            // Entries are used only when the data has a non-empty hits list and the adapter
            // exists.
            if (response.getData() != null
                    && response.getData().getHits() != null
                    && response.getData().getHits().size() != 0
                    && adapter != null) {
                isFirstLoad = false;
                if (isRefresh) {
                    newAccessNum = 0;
                    // A refresh replaces the list and zeroes the new-visit count, so later pages
                    // mark nothing as new.
                    users.clear();
                    users.addAll(response.getData().getHits());
                } else {
                    users.addAll(response.getData().getHits());
                    // With newAccessNum 3, the entries at indexes 0 to 2 are flagged new and the
                    // others keep their current flag.
                    for (int index = 0; index < users.size(); index++) {
                        if (index < newAccessNum) {
                            users.get(index).isNewAccess = true;
                        }
                    }
                }
            } else {
                if (isRefresh) {
                    users.clear();
                }
                setNotifyHasMore(false);
                //收到空数据, 显示空界面
                showEmptyState();
            }
            adapter.setData(users);

            // More pages are expected only while every page came back full: page 2 with 40 users
            // gives true, and with 35 it gives false.
            setNotifyHasMore((users.size() == page * 20));
        } else {
            setNotifyHasMore(false);
            //收到为空数据，显示空界面
            showEmptyState();
        }
        // Runs for every response handled here, so the refresh indicator stops.
        setFinishRefresh();
    }

    //显示空页面提示
    public void showEmptyState() {
        //一页都没加载出来，说明服务端没数据，否则页面应该可以滚动
        if (page <= 1) {
            setEmpty(listView, R.drawable.no_more_message, R.string.warm_no_visitor);
        }
    }

    @Override
    protected void setTitleTop(HeaderBackTopView viewTop) {
        viewTop.setTitle(getString(R.string.accessed_history));
        viewTop.setBackVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.reportEvent("reviewedMeP_back_click");
    }
}
