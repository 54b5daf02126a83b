/*
 * Shows a pull-to-refresh list of ways to earn bed points, with a header showing the daily login
 * reward. Each fetch rebuilds one combined list with new-user tasks first and then daily tasks,
 * and gives the adapter that list along with both sublists. Fetches run on pull-to-refresh, when
 * the page becomes visible without daily tasks after a first fetch has answered, and on resume
 * after a pause while visible. The fragment is registered with EventBus while its view exists and
 * opens a dialog for each message event.
 */
package com.l99.ui.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.base.BaseFragWithRefreshList;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.dovebox.common.data.dto.DailyTask;
import com.l99.dovebox.common.data.dto.NewerTaskResponse;
import com.l99.dovebox.common.data.dto.NewerTaskResponseData;
import com.l99.event.data.MessageEvent;
import com.l99.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class FreeEarnBedPointFrag extends BaseFragWithRefreshList implements View.OnClickListener {
    private TaskListAdapter adapter;
    private ListView listView2;
    /**
     * Raw list mixing NewUser and DailyTaskDetail entries, new-user entries first.
     */
    private ArrayList items = new ArrayList();

    private TextView everydayLoginRewardView;
    private TextView continuousSignView;
    private TextView goToGetView;
    private List<NewerTaskResponseData.NewUser> newUsers;
    private List<DailyTask.DailyTaskDetail> dailyTasks;
    public boolean refreshPending = false;
    private boolean visibleToUser;
    /**
     * Stays true until a first fetch answers with success or failure, so visibility changes cannot
     * fetch before then.
     */
    private boolean initialLoadPending = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance when the view is rebuilt, and
        // registering twice would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void loadMore() {
        // No paging; ending the refresh here only stops the loading indicator.
        onRefreshComplete();
    }

    @Override
    protected void refreshData() {
        fetchTasks();
    }

    @Override
    protected void setupListView(LayoutInflater inflater, ListView listView, ViewGroup parent) {
        this.listView2 = listView;
        View mHeadView = LayoutInflater.from(DoveboxApp.getInstance()).inflate(R.layout.layout_free_earn_head, null);

        if (mTop != null)
            mTop.setVisibility(View.GONE);
        everydayLoginRewardView = (TextView) mHeadView.findViewById(R.id.everyday_login_reward);
        continuousSignView = (TextView) mHeadView.findViewById(R.id.continuous_sign);
        goToGetView = (TextView) mHeadView.findViewById(R.id.goto_get);
        ImageView iv_banner = (ImageView) mHeadView.findViewById(R.id.iv_banner);
        iv_banner.setOnClickListener(this);

        listView2.addHeaderView(mHeadView);

        listView2.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);

        listView.setDrawingCacheEnabled(true);
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Both sublists are still null at this point; they are first filled by bindTasks.
        adapter = new TaskListAdapter(getActivity(), items, newUsers, dailyTasks);
        listView2.setAdapter(adapter);

        refreshList.setRefreshing(false);
        setPullFromStartMode();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        this.visibleToUser = isVisibleToUser;

        // Fetches only after a first fetch has answered and only when no daily tasks are held.
        if (!initialLoadPending && this.visibleToUser) {
            if (dailyTasks == null || dailyTasks.size() == 0) {
                fetchTasks();
            }

        }
    }

    protected void refreshIfVisible() {
        if (visibleToUser && refreshPending) {
            refreshPending = false;
            fetchTasks();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshPending = true;
    }

    private void fetchTasks() {
        ApiClient.getApi().getFreeEarnTasks().enqueue(new ApiCallback<NewerTaskResponse>() {
            @Override
            public void onResponse(Call<NewerTaskResponse> call, Response<NewerTaskResponse> response) {
                initialLoadPending = false;
                // A null body reaches bindTasks as null, which only ends the refresh.
                bindTasks(response.body());
            }

            @Override
            public void onFailure(Call<NewerTaskResponse> call, Throwable throwable) {
                super.onFailure(call, throwable);
                initialLoadPending = false;
                onRefreshComplete();
            }
        });

    }

    private void bindTasks(NewerTaskResponse result) {
        // Skips binding once the activity is finishing or the fragment is detached, since
        // getString needs an attached fragment.
        if ((mActivity.isFinishing()) || !isAdded()) {
            onRefreshComplete();
            return;
        }

        if (result != null && result.isSuccess() && result.data != null) {
            if (result.data.login_reward != null) {
                everydayLoginRewardView.setText(result.data.login_reward.desc);
                // Example: a sign_num of 3 is formatted as "3" into the continuous_sign template.
                String signNum = String.format(getString(R.string.continuous_sign), "" + result.data.login_reward.sign_num);
                continuousSignView.setText(signNum);
                goToGetView.setText(result.data.login_reward.bed_point + getString(R.string.bedpoint));
            }

            if (items != null) {
                items.clear();
            }

            // Clears whichever list newUsers currently points to, which can be the previous server
            // list, before possibly replacing it with the new one.
            if (newUsers == null) {
                newUsers = new ArrayList<>();
            } else {
                newUsers.clear();
            }
            if (result.data.new_user != null && result.data.new_user.size() > 0) {
                newUsers = result.data.new_user;
                items.addAll(newUsers);
            }

            if (dailyTasks == null) {
                dailyTasks = new ArrayList<>();
            } else {
                dailyTasks.clear();
            }
            if (result.data.daily_info != null && result.data.daily_info.size() > 0) {
                dailyTasks = result.data.daily_info;
                // items holds only the new-user entries here, so inserting at their count appends
                // the daily tasks after them. Example: 2 new-user and 3 daily tasks give indices 0
                // to 1 and 2 to 4.
                items.addAll(newUsers.size(), dailyTasks);
            }

            // Builds the adapter only if setupListView has not done so; otherwise the existing
            // adapter receives the new lists.
            if (adapter == null) {
                adapter = new TaskListAdapter(getActivity(), items, newUsers, dailyTasks);
                listView2.setAdapter(adapter);
            } else {
                adapter.updateData(items, newUsers, dailyTasks);
            }

        } else if (result != null) {
            // A null result shows no message and only ends the refresh below.
            ToastUtil.show(result.getMsg());
        }
        onRefreshComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Runs on the main thread, passing the event's data and the fragment manager for the
        // dialog.
        EventTracker.showDialog(event.getData(), mFragmentManager);
    }

    @Override
    public void onClick(View v) {
    }
}
