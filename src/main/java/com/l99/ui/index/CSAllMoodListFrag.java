/*
 * Shows mood dashboard entries page by page from ApiService.fetchMoodDashboards, driven by a
 * cursor: onRefreshAgain resets it to -1 and reloads, and onRefreshMore asks for the page after
 * it. handleResponse appends entries whose id is not yet listed and rebuilds positionById. The
 * EventBus handlers, registered from onCreate to onDestroy, use that map or the event's own
 * position to update like and comment counts in place.
 */
package com.l99.ui.index;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.l99.api.ApiService;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.dovebox.common.contant.ContentConstants;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.event.dashboard.CommentEvent;
import com.l99.event.dashboard.LikeEvent;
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

public class CSAllMoodListFrag extends BaseRefreshListFrag {

    /**
     * -1 marks a first-page request; after each accepted response it holds the server's startId,
     * and a value of 0 or less turns off loading more.
     */
    private long cursorId = -1;

    ArrayList<Dashboard> dashboards = new ArrayList<Dashboard>();

    /**
     * dashboard_id to index in dashboards; cleared with the list on a first-page load and refilled
     * after every merge.
     */
    private HashMap<Long, Integer> positionById = new HashMap<>();

    private DashboardAdapter adapter;

    /**
     * Failures since the last response; any response, even one without a body, resets it.
     */
    int retryCount = 0;

    @Override
    protected void setHeaderTop(HeaderBackTopView titleTop) {
        titleTop.setVisibility(View.GONE);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
        mListView.setDivider(null);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        adapter = new DashboardAdapter(mActivity, this);
        mListView.setAdapter(adapter);
    }

    public void loadMoods() {
        Call call = ApiService.getInstance().fetchMoodDashboards(cursorId, "20");
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                setFinishRefresh();
                retryCount = 0;
                final Response data = response.body();
                handleResponse(data);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // Four failures in a row (counts 0, 1, 2, 3) end in the toast. The count is not
                // reset here, so a later failure goes straight to the toast until some response
                // arrives.
                if (retryCount < 3) {
                    retryCount++;
                    loadMoods();
                } else {
                    setFinishRefresh();
                    Toaster.show("请求失败");
                }
            }
        });
    }

    final void handleResponse(Response response) {
        setFinishRefresh();
        if (null != response && response.isSuccess() && null != response.data && response.data.dashboards != null) {
            // Only a first-page load drops the old rows, so a refresh replaces the list while
            // later pages append.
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
            // Drops new entries whose dashboard_id is already listed; j-- rechecks the slot that
            // the removal shifted down. Example: listed ids {5, 7} and page {7, 8, 7} leave {8}.
            // Repeats inside the page alone are kept.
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
        // The placeholder needs the cursor still at -1, meaning the first page was rejected or
        // returned a startId of -1, and nothing listed.
        if (cursorId == -1 && (null == dashboards || dashboards.size() == 0) && getActivity() != null) {
            ((BaseAct) getActivity()).setEmpty(mListView, R.drawable.no_more_message, R.string.warm_no_more_message);
        }
        // A response lacking data or list stops paging; a rejected one that still carries data
        // leaves the has-more state unchanged.
        if ((null == response || response.data == null || response.data.dashboards == null) && getActivity() != null) {
            setNotifyHasMore(false);
        }
    }

    @Override
    protected void onRefreshMore() {
        loadMoods();
    }

    @Override
    protected void onRefreshAgain() {
        cursorId = -1;
        loadMoods();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpClient.getInstance().cancel(this);
    }

    /**
     * TYPE_DASHBOARD events carry a usable position; other types are matched by dashboard id, and
     * an unknown or non-positive id changes nothing. Each event marks the row liked and adds one
     * like.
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
            // Adds the event's count to the row's comment total, found the same way as for likes.
            dashboards.get(position).comment_num += event.getCount();
            adapter.notifyDataSetChanged();
        }
    }

}
