/*
 * Shows a pull-to-refresh list of tasks that earn points, under a header with the daily login
 * reward and a clickable banner. A pull gesture, the base class's refresh-again hook, or a resume
 * while needsRefresh is true each call loadTaskData, which enqueues a network request. Its result
 * goes to bindTaskResponse, which fills the header texts and rebuilds the shared list with
 * new-user tasks first and daily tasks after. bindTaskResponse relies on the header views and
 * listView that setAdapter stores.
 */
package com.l99.ui.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.data.dto.DailyTask;
import com.l99.dovebox.common.data.dto.NewerTaskResponse;
import com.l99.dovebox.common.data.dto.NewerTaskResponseData;
import com.l99.nav.Navigator;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FreeEarnBedPointActivity extends BaseRefreshListAct implements View.OnClickListener {

    boolean isResumed = false;
    /**
     * Mixed, untyped list the adapter shows: new-user task entries come first, then daily task
     * entries.
     */
    private ArrayList dataList = new ArrayList();
    private TaskListAdapter adapter;

    /**
     * onResume reloads tasks only while this is true; the banner click sets it back to false.
     */
    public boolean needsRefresh = false;

    private TextView everydayLoginRewardText;
    private TextView continuousSignText;
    private TextView gotoGetText;

    /**
     * Replaced by the response's own list when it has entries, so the adapter and this field share
     * that list.
     */
    private List<NewerTaskResponseData.NewUser> newUserList;
    private List<DailyTask.DailyTaskDetail> dailyTaskList;

    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isResumed = true;
    }

    @Override
    protected void onRefreshMore() {

    }

    @Override
    protected void onRefreshAgain() {
        loadTaskData();
    }

    @Override
    protected void setAdapter(LayoutInflater inflater,final ListView listView) {
        this.listView = listView;
        // The passed-in inflater is replaced by one built from this activity.
        inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.layout_free_earn_head, null);
        everydayLoginRewardText = (TextView) headerView.findViewById(R.id.everyday_login_reward);
        continuousSignText = (TextView) headerView.findViewById(R.id.continuous_sign);
        gotoGetText = (TextView) headerView.findViewById(R.id.goto_get);

        ImageView image = (ImageView) headerView.findViewById(R.id.iv_banner);
        image.setOnClickListener(this);

        // The header is added before setAdapter, which ListView required on older platform
        // versions.
        listView.addHeaderView(headerView);

        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);

        listView.setDrawingCacheEnabled(true);
        listView.setDrawingCacheQuality(AbsListView.DRAWING_CACHE_QUALITY_HIGH);

        // Both typed task lists are still null here unless a response was bound earlier.
        adapter = new TaskListAdapter(this, dataList,newUserList,dailyTaskList);

        this.listView.setAdapter(adapter);
        // Passing false puts the view into its refreshing state without scrolling the header into
        // view.
        pullToRefreshListView.setRefreshing(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            loadTaskData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    private void loadTaskData() {
        NyxApiClient.getInstance().getNewerTasks().enqueue(new ApiCallback<NewerTaskResponse>() {
            @Override
            public void onResponse(Call<NewerTaskResponse> call, Response<NewerTaskResponse> response) {
                // body() can be null for an unsuccessful HTTP status; bindTaskResponse then binds
                // nothing and only ends the refresh.
                bindTaskResponse(response.body());
            }

            @Override
            public void onFailure(Call<NewerTaskResponse> call, Throwable throwable) {
                super.onFailure(call, throwable);

                // Without this the refresh indicator would keep spinning after a network error.
                setFinishRefresh();
            }
        });
    }

    final void bindTaskResponse(NewerTaskResponse tasks) {
        // Anything but a non-null body with the success code and data leaves the screen unchanged.
        if (tasks != null && tasks.code == ResponseCode.NYX_CODE_SUCCESS && tasks.data != null) {
            if (tasks.data.login_reward != null) {

                everydayLoginRewardText.setText(tasks.data.login_reward.desc);

                // sign_num is turned into a string to fill the format placeholder of the
                // continuous_sign resource.
                continuousSignText.setText(String.format(getResources().getString(R.string.continuous_sign), "" + tasks.data.login_reward.sign_num));
                gotoGetText.setText(tasks.data.login_reward.bed_point + getString(R.string.bedpoint));
            }

            if (dataList != null) {
                dataList.clear();
            }

            // Clearing first means a response without new-user tasks leaves the list empty rather
            // than showing stale entries.
            if (newUserList == null) {
                newUserList = new ArrayList<NewerTaskResponseData.NewUser>();
            } else {
                newUserList.clear();
            }

            if (tasks.data.new_user != null && tasks.data.new_user.size() > 0) {
                newUserList = tasks.data.new_user;
                dataList.addAll(newUserList);
            }

            if (dailyTaskList == null) {
                dailyTaskList = new ArrayList<DailyTask.DailyTaskDetail>();
            } else {
                dailyTaskList.clear();
            }

            if (tasks.data.daily_info != null && tasks.data.daily_info.size() > 0) {
                dailyTaskList = tasks.data.daily_info;
                // dataList was just cleared, so index newUserList.size() places daily tasks right
                // after new-user tasks; with 3 new-user and 2 daily tasks, positions 0–2 are
                // new-user and 3–4 are daily.
                dataList.addAll(newUserList.size(),dailyTaskList);
            }

            // The adapter is null only if a response arrives before setAdapter created it.
            if (adapter == null) {
                adapter = new TaskListAdapter(this, dataList,newUserList,dailyTaskList);
                listView.setAdapter(adapter);
            } else {
                adapter.updateData(dataList,newUserList,dailyTaskList);
            }
        }

        // Runs on every response, including unsuccessful ones, so the pull indicator always stops.
        setFinishRefresh();
    }




    @Override
    protected void setTitleTop(HeaderBackTopView sel_show) {
        sel_show.setTitle(this.getString(R.string.free_earn_bedpoint));
        sel_show.setBackVisible(true);
        sel_show.getViewTopBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.reportEvent("freePointsP_back_click");

                onBackPressed();
            }
        });
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadTaskData();
    }

    @Override
    public void onClick(View v) {
        // Because the flag is cleared, returning from the opened screen does not reload tasks.
        needsRefresh = false;
        AppUtils.reportEvent("hallP_game_click");
        Navigator.startActivity(this, CSHallGameAct.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
