/*
 * Lists dashboard entries page by page. The source is either the focus feed through Retrofit or,
 * when the arguments set FROM_FAVORITE_EXTRA, the favorites through Volley listeners from
 * CommentService. Both paths end in handleResponse, which appends entries with unseen ids, moves
 * the cursor to the server's startId and rebuilds positionById. onRefreshAgain resets the cursor
 * to -1 before loadPage, and onRefreshMore reuses it. EventBus handlers, registered from onCreate
 * to onDestroy, patch like and comment counts in loaded rows and stop the refresh indicator.
 */
package com.l99.ui.index;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.l99.api.ApiService;
import com.l99.api.CommentService;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.LinkOpener;
import com.l99.bedutils.network.NetworkUtil;
import com.l99.dovebox.common.contant.ContentConstants;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.event.badge.BadgeEvent;
import com.l99.event.dashboard.CommentEvent;
import com.l99.event.dashboard.LikeEvent;
import com.l99.event.dashboard.RefreshEvent;
import com.l99.nyx.httpclient.core.HttpClient;
import com.l99.ui.dashboard.DashboardAdapter;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class CSFocusFragment extends BaseRefreshListFrag {

    final String pageSize = "20";
    /**
     * -1 means the next request is a first page; a startId of 0 or less from the server ends
     * paging.
     */
    long cursorId = -1;

    ArrayList<Dashboard> dashboards = new ArrayList<Dashboard>();
    private HashMap<Long, Integer> positionById = new HashMap<>();
    DashboardAdapter adapter;

    /**
     * True from onCreate until the first Retrofit response, so that response posts no badge reset.
     */
    boolean initialLoad;
    boolean favoriteMode;
    /**
     * Failed Retrofit attempts since the last response; the Volley path never touches it.
     */
    int retryCount;
    /**
     * Set at each loadPage; only the Volley success listener reads it, to log elapsed
     * milliseconds.
     */
    long requestStartTime;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // favoriteMode is read here, before setHeaderTop and loadPage branch on it; without
        // arguments it stays false.
        if (getArguments() != null) {
            favoriteMode = getArguments().getBoolean(CSFavoriteActivity.FROM_FAVORITE_EXTRA);
        }
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView titleTop) {
        if (favoriteMode) {
            titleTop.setTitle("喜欢的动态");
            titleTop.setBackVisible(true);
        } else {
            titleTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
        mListView.setDivider(null);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        adapter = new DashboardAdapter(mActivity, this);
        mListView.setAdapter(adapter);
    }

    public void loadPage() {
        requestStartTime = System.currentTimeMillis();
        // Favorite mode has no retry: failures go to createErrorListener instead.
        if (favoriteMode) {
            CommentService.getInstance().fetchFavorites(this, cursorId, pageSize, createSuccessListener(), createErrorListener());
            return;
        }
        Call call = ApiService.getInstance().fetchFocusDashboards(cursorId, pageSize);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // Posts BadgeEvent(0) on a first-page response other than the very first after
                // onCreate; the initial load skips it, and a later pull-to-refresh sends it.
                if (cursorId == -1 && !initialLoad)
                    EventBus.getDefault().post(new BadgeEvent(0));
                initialLoad = false;
                setFinishRefresh();
                retryCount = 0;
                final Response data = response.body();
                handleResponse(data);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // Four failures in a row (counts 0 to 3) end in the toast, and the count then
                // stays at 3 until some response resets it.
                if (retryCount < 3) {
                    retryCount++;
                    loadPage();
                } else {
                    setFinishRefresh();
                    Toaster.show("请求失败");
                }
            }
        });
    }

    public Listener<Response> createSuccessListener() {
        return new Listener<Response>() {

            @Override
            public void onResponse(Response doveboxResp) {
                Log.d("CSFocusFragmentVolley", System.currentTimeMillis() - requestStartTime + "ms");
                handleResponse(doveboxResp);
            }
        };
    }

    final void handleResponse(Response response) {
        setFinishRefresh();
        // Accepts only status 1, where the mood list checks isSuccess.
        if (null != response && response.status == 1 && null != response.data && response.data.dashboards != null) {
            // A first page replaces the rows; later pages append.
            if (cursorId == -1) {
                dashboards.clear();
                positionById.clear();
            }
            cursorId = response.data.startId;
            if (cursorId <= 0) {
                setNotifyHasMore(false);
            } else {
                setNotifyHasMore(true);
            }
            List<Dashboard> newlists = response.data.dashboards;
            // Removes new entries already listed by dashboard_id, with j-- rechecking the slot the
            // removal shifted; listed {5, 7} and page {7, 8, 7} leave {8}.
            for (int i = 0; i < dashboards.size(); i++) {
                for (int j = 0; j < newlists.size(); j++) {
                    if (dashboards.get(i).dashboard_id == newlists.get(j).dashboard_id) {
                        newlists.remove(j);
                        j--;
                    }
                }
            }
            dashboards.addAll(newlists);
            adapter.setDashboards(dashboards);
            for (int i = 0; i < dashboards.size(); i++) {
                positionById.put(dashboards.get(i).dashboard_id, i);
            }
        }
        // Shown only while the cursor is still -1 and no rows exist. Favorite mode uses its own
        // inflated view with a button, and the feed uses BaseAct's placeholder.
        if (cursorId == -1 && (null == dashboards || dashboards.size() == 0) && getActivity() != null) {
            if (favoriteMode) {
                showEmptyView();
            } else {
                ((BaseAct) getActivity()).setEmpty(mListView, R.drawable.no_more_message, R.string.warm_no_more_message);
            }
        }
        // Missing data or list turns off loading more.
        if ((null == response || response.data == null || response.data.dashboards == null) && getActivity() != null) {
            setNotifyHasMore(false);
        }
    }


    public ErrorListener createErrorListener() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setFinishRefresh();
                // Only an unreachable network shows the empty view; other errors just end the
                // refresh.
                if (getActivity() != null && isAdded() && !NetworkUtil.isNetworkAvailable()) {
                    if (favoriteMode) {
                        showEmptyView();
                    } else {
                        ((BaseAct) getActivity()).setEmpty(mListView, R.drawable.no_more_message, R.string.warm_no_more_message);
                    }
                }
            }
        };
    }

    View emptyView;

    final void showEmptyView() {
        // Inflated once and reused; passing the list as parent with attachToRoot false gives it
        // layout params without adding it to the list.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_favorite, mListView, false);
            emptyView.findViewById(R.id.nomorebtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the index tab host to tab 1 and calls LinkOpener.openLink, but only
                    // while both the activity and the host instance exist.
                    if (getActivity() != null && null != IndexTabHostActivity.getInstance()) {
                        IndexTabHostActivity.getInstance().selectTab(1);
                        LinkOpener.openLink(getActivity());
                    }
                }
            });
        }
        mListView.setEmptyView(emptyView);
    }


    @Override
    protected void onRefreshMore() {
        loadPage();
    }

    @Override
    protected void onRefreshAgain() {
        cursorId = -1;
        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialLoad = true;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpClient.getInstance().cancel(this);
    }

    /**
     * TYPE_DASHBOARD events carry a usable position; others are looked up by dashboard id, and an
     * unknown or non-positive id changes nothing. Each event sets like_flag and adds one like.
     */
    public void onEventMainThread(LikeEvent event) {
        int positin = event.getPosition();
        if (event.getType() != ContentConstants.TYPE_DASHBOARD) {
            long dashboardId = event.getDashboardId();
            positin = -1;
            if (dashboardId > 0 && positionById.containsKey(dashboardId)) {
                positin = positionById.get(dashboardId);
            }
        }
        if (positin > -1) {
            dashboards.get(positin).like_flag = true;
            dashboards.get(positin).like_num++;
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(CommentEvent event) {
        int position = event.getPosition();
        if (event.getType() != ContentConstants.TYPE_DASHBOARD) {
            long dashboardId = event.getDashboardId();
            position = -1;
            if (dashboardId > 0 && positionById.containsKey(dashboardId)) {
                position = positionById.get(dashboardId);
            }
        }
        if (position > -1) {
            // Adds the event's count to the matching row's comments; the lookup matches the like
            // handler.
            dashboards.get(position).comment_num += event.getCount();
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(RefreshEvent event) {
        // Only calls setRefreshing(false); nothing is reloaded.
        pullToRefreshListView.setRefreshing(false);
    }

}
