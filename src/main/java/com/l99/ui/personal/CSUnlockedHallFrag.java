/*
 * Lists the daily tasks that unlock the hall and swaps to a success panel once the server reports
 * them done. Creating the view builds the header and footer, attaches them to the recycler, then
 * makes the first fetch. Each fetch either marks the hall unlocked in AppState and shows the
 * success panel, or shows the list and refills the shared task list the adapter was built with.
 * Fetches also run on pull-to-refresh, when the page becomes visible with nothing loaded, and on
 * resume after a pause while visible. Footer items open VIP, recharge or a two-tab help page.
 */
package com.l99.ui.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.AppState;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.base.CSBaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.BedConstants;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.dovebox.common.data.dto.DailyTask;
import com.l99.dovebox.common.data.dto.NewerTaskResponse;
import com.l99.helper.PrefsHelper;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ToastUtil;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CSUnlockedHallFrag extends CSBaseFrag
        implements View.OnClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;

    private UnlockedHallAdapter adapter;


    /**
     * Handed to the adapter once. Later updates clear and refill this same instance instead of
     * replacing it.
     */
    private List<DailyTask.DailyTaskDetail> dailyTasks = new ArrayList<>();
    /**
     * Both templates take the level value and then the gender as role. Example: charm level 5 and
     * gender 1 give "...charming.html?value=5&role=1".
     */
    private String charmUrlTemplate = "https://h5.example/help/charming.html?value=%s&role=%s";
    private String wealthUrlTemplate = "https://h5.example/help/wealth.html?value=%s&role=%s";
    private View headerView;
    private NYXUser currentUser;
    private View footerView;
    private View successView;
    /**
     * Set from the server's task_flag. Once true, the visibility and resume triggers stop
     * fetching, and only pull-to-refresh still does.
     */
    private boolean taskCompleted;
    private boolean visibleToUser;
    /**
     * Set on every pause. Cleared when a resume refetch starts or a fetch fails.
     */
    private boolean refreshPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        if (contentView != null) {
            recyclerView = (XRecyclerView) contentView.findViewById(R.id.recyclerView);
            successView = contentView.findViewById(R.id.successView);
        }

        // Without the recycler nothing is wired and no fetch is made.
        if (recyclerView != null) {
            initHeaderFooter(inflater);
            setupRecyclerView();
            loadDailyTasks();
        }

        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        this.visibleToUser = isVisibleToUser;

        if (this.visibleToUser) {


            // Fetches only when no tasks are held and the tasks are not yet completed, so
            // switching tabs back and forth does not refetch a filled list.
            if (dailyTasks.size() == 0 && !taskCompleted) {
                loadDailyTasks();
            }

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

    /**
     * Example: paused, then resumed while visible and not completed, gives one fetch and clears
     * the flag. Resuming again without a pause does nothing.
     */
    protected void refreshIfVisible() {
        if (visibleToUser && refreshPending && !taskCompleted) {
            refreshPending = false;
            loadDailyTasks();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_unlocked_hallfrag;
    }

    @Override
    protected void setupHeader(HeaderBackTopView titleTop) {

    }

    private void initHeaderFooter(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.unlocked_hall_header, null);

        footerView = inflater.inflate(R.layout.unlocked_hall_footer, null);


        // An empty string is used when the stored limit is missing. The same value fills all three
        // footer descriptions.
        String levelLimitedStr = PrefsHelper.getString(BedConstants.KEY_LEVEL_LIMITED, "");
        TextView wealthDesView = (TextView) footerView.findViewById(R.id.wealthDes);
        TextView becomeVipDesView = (TextView) footerView.findViewById(R.id.vipSubTitleDes);
        TextView improveSexIdDesView = (TextView) footerView.findViewById(R.id.wealthOrCharmDes);

        wealthDesView.setText(String.format(getString(R.string.wealth_to_xlevel), levelLimitedStr));
        becomeVipDesView.setText(String.format(getString(R.string.to_be_vip_des), levelLimitedStr));
        improveSexIdDesView.setText(String.format(getString(R.string.wealth_or_charm_tox), levelLimitedStr));

        currentUser = DoveboxApp.getInstance().getCurrentUser();
        if (currentUser != null) {
            // Both branches set the same two strings, each formatted with an empty argument.
            if (currentUser.gender == 0) {
                TextView newTitleDesView = (TextView) footerView.findViewById(R.id.sendGiftTitleDes);
                newTitleDesView.setText(String.format(getString(R.string.send_gift_to_she), ""));
                TextView newSubTitleDesView = (TextView) footerView.findViewById(R.id.sendGiftSubTitleDes);
                newSubTitleDesView.setText(String.format(getString(R.string.send_gift_des), ""));
            } else {

                TextView newTitleDesView = (TextView) footerView.findViewById(R.id.sendGiftTitleDes);
                newTitleDesView.setText(String.format(getString(R.string.send_gift_to_she), ""));
                TextView newSubTitleDesView = (TextView) footerView.findViewById(R.id.sendGiftSubTitleDes);
                newSubTitleDesView.setText(String.format(getString(R.string.send_gift_des), ""));
            }
        }


        // Only these four footer items get clicks; the header has no listeners here.
        footerView.findViewById(R.id.itemVip).setOnClickListener(this);
        footerView.findViewById(R.id.itemSendGift).setOnClickListener(this);
        footerView.findViewById(R.id.itemImproveCharm).setOnClickListener(this);
        footerView.findViewById(R.id.itemImproveWealth).setOnClickListener(this);
    }

    private void setupRecyclerView() {

        Activity activity = getActivity();

        if (recyclerView == null) {
            return;
        }
        // The adapter needs the activity, so without one the list is left unset.
        if (activity == null) return;

        RecyclerViewUtil.initRecyclerView(DoveboxApp.getInstance(), recyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT,
                1, 1);

        adapter = new UnlockedHallAdapter(activity, dailyTasks);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        // The list only supports pull-to-refresh, matching the empty onLoadMore.
        recyclerView.setLoadingMoreEnabled(false);

        // Header and footer are attached after the adapter is set on the recycler.
        recyclerView.addHeaderView(headerView);
        recyclerView.addFootView(footerView);

    }


    @Override
    public void onRefresh() {
        loadDailyTasks();
    }

    @Override
    public void onLoadMore() {

    }

    private void loadDailyTasks() {
        // The request runs asynchronously; all view changes happen in the callback.
        ApiClient.getApi().getUnlockHallTasks().enqueue(new ApiCallback<NewerTaskResponse>() {
            @Override
            public void onResponse(Call<NewerTaskResponse> call, Response<NewerTaskResponse> response) {
                super.onResponse(call, response);
                // A missing response or body returns before refreshComplete is called.
                if (response == null) return;

                if (response.body() == null) {
                    return;
                }
                recyclerView.refreshComplete();
                NewerTaskResponse result = response.body();
                if (result.isSuccess()) {
                    if (result.data != null) {
                        taskCompleted = result.data.task_flag;

                        // Completion hides the list and shows the success panel. The early return
                        // leaves the task list as it was.
                        if (taskCompleted) {
                            recyclerView.setVisibility(View.GONE);
                            successView.setVisibility(View.VISIBLE);
                            successView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BedNavigator.openHall(getActivity());
                                }
                            });
                            // Records the unlock app-wide, so other screens reading AppState see
                            // it.
                            AppState.getInstance().setHallUnlocked(true);
                            return;
                        } else {
                            // Undoes an earlier success state, in case the server later reports
                            // the tasks as not done.
                            if (recyclerView.getVisibility() != View.VISIBLE) {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            if (successView.getVisibility() == View.VISIBLE) {
                                successView.setVisibility(View.GONE);
                            }
                        }

                        // An empty or missing task list keeps the previous entries on screen.
                        if (result.data.daily_info == null || result.data.daily_info.size() <= 0) {
                            return;
                        }
                        // Refills the list in place, so the adapter's list gets the new tasks
                        // before notifyDataSetChanged.
                        dailyTasks.clear();
                        dailyTasks.addAll(result.data.daily_info);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An unsuccessful result shows the server's message and leaves the list as it
                    // is.
                    ToastUtil.show(result.getMsg());
                }

            }

            @Override
            public void onFailure(Call<NewerTaskResponse> call, Throwable throwable) {
                super.onFailure(call, throwable);
                recyclerView.refreshComplete();
                // Clearing the flag means the next resume does not retry straight after a failure.
                refreshPending = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // VIP and recharge clicks are logged with trackClick. Both help items share one category
        // and are logged with trackEvent and an empty first argument.
        String category = "";
        switch (v.getId()) {

            case R.id.itemVip:
                category = "unlockHallTaskP_becomeVIP_click";
                BedNavigator.openVip(getActivity());
                EventTracker.trackClick(category);
                break;
            case R.id.itemSendGift:
                category = "unlockHallTaskP_charge_click";
                BedNavigator.openRecharge(getActivity());
                EventTracker.trackClick(category);
                break;
            case R.id.itemImproveWealth:
                category = "unlockHallTaskP_helpItem_click";
                openHelp(false);
                EventTracker.trackEvent("", category);
                break;
            case R.id.itemImproveCharm:
                category = "unlockHallTaskP_helpItem_click";
                openHelp(true);
                EventTracker.trackEvent("", category);
                break;
        }

    }

    /**
     * Builds the charm URL and then the wealth URL from the current user's levels and gender,
     * passing isCharm as the last argument. It does nothing when no user was found in
     * initHeaderFooter.
     */
    private void openHelp(boolean isCharm) {
        if (currentUser != null) {
            BedNavigator.openTwoBtnWeb(getActivity(), "",
                    "", String.format(charmUrlTemplate, currentUser.getCharm_level(), currentUser.gender + ""),
                    String.format(wealthUrlTemplate, currentUser.getWealth_level(), currentUser.gender + ""),
                    isCharm);
        }
    }
}
