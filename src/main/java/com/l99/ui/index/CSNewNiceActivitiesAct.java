/*
 * Shows an activities screen with two tabs: index 1 is the latest tab and index 0 the daily tab.
 * Each tab is a CSLatestActivitiesFrag, added to a shared container on first selection and then
 * hidden or shown. The starting tab comes from the which_tab extra, and both fragments get the
 * which_item_in_tab extra. Back presses look at the current tab's inner pager: web or mall pages
 * get a BackEvent, and other cases close the screen with a slide transition. Debris and red-point
 * events refresh the red-point view and the receive count shown on the latest tab's activities.
 */
package com.l99.ui.index;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.l99.AppState;
import com.l99.nyx.data.Activiti;
import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.event.BackEvent;
import com.l99.event.RedpointEvent;
import com.l99.event.debris.ActivityAction;
import com.l99.event.debris.DebrisDisplayMode;
import com.l99.event.debris.DebrisEvent;
import com.l99.ui.index.adapter.ActivitiesAdapter;
import com.l99.ui.mall.YouZanMallFrag;
import com.l99.widget.HeaderBackTopView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CSNewNiceActivitiesAct extends CSBaseAct implements View.OnClickListener {
    private TextView latestTab;
    private TextView dailyTab;
    private View backButton;
    private View redpointView;
    private Fragment latestFragment;
    private Fragment dailyFragment;

    private Handler handler = new Handler();

    private int currentTab;
    /**
     * The received-debris count from AppState plus the count from the last RedpointEvent; the red
     * point shows while their sum is above zero.
     */
    private int redpointCount;
    private int activityRedpointCount;

    /**
     * Starting tab and item index taken from the launching intent; the item index is passed on to
     * each tab fragment.
     */
    private int whichTab;
    private int whichItemInTab;

    @Override
    protected void setupHeader(HeaderBackTopView header) {
    }
    @Override
    protected int getLayoutId() {
        return R.layout.new_nice_activities_act;
    }

    @Override
    protected void initViews() {
        FrameLayout fragContainer = (FrameLayout) findViewById(R.id.fragContainer);
        redpointView = findViewById(R.id.lateRedpoint);
        latestTab = (TextView) findViewById(R.id.latestTab);
        dailyTab = (TextView) findViewById(R.id.daylyTab);
        backButton = findViewById(R.id.back);

        // Without extras, whichTab stays 0 and the daily tab opens. With extras but no which_tab
        // key, it defaults to 1 and the latest tab opens.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            whichTab = bundle.getInt("which_tab", 1);
            whichItemInTab = bundle.getInt("which_item_in_tab", 0);
        }

        if(whichTab==0){
            currentTab = 0;
            selectTab(currentTab);
        }else {
            currentTab = 1;
            selectTab(currentTab);
        }
    }

    @Override
    protected void initListeners() {
        EventBus.getDefault().register(this);
        backButton.setOnClickListener(this);
        latestTab.setOnClickListener(this);
        dailyTab.setOnClickListener(this);
    }

    /**
     * true marks the daily tab as selected, and false marks the latest tab.
     */
    private void updateTabSelection(boolean nice) {
        latestTab.setSelected(!nice);
        dailyTab.setSelected(nice);
    }

    @Override
    protected void initData() {
        redpointCount = AppState.getInstance().getReceiveDebrisCount();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        String tag;
        switch (id) {
            case R.id.back:
                finishWithTransition();
                return;
            case R.id.latestTab:
                currentTab = 1;
                selectTab(currentTab);
                tag = "最新";
                break;
            case R.id.daylyTab:
                currentTab = 0;
                selectTab(currentTab);
                tag = "日常";
                break;
            default:
                return;
        }
        EventTracker.trackEvent(tag, "activitiesList_tabItem_choose");
    }

    @Override
    public void onBackPressed() {
        Fragment fragment;
        if (currentTab == 1) {
            fragment = latestFragment;
        } else {
            fragment = dailyFragment;
        }
        back(fragment);
    }

    /**
     * A tab fragment that was never created, or has no pager or adapter, closes the screen.
     */
    private void back(Fragment fragment) {
        if(fragment == null){
            finishWithTransition();
            return;
        }
        // Both tabs hold a CSLatestActivitiesFrag, so the cast holds for either tab.
        CSLatestActivitiesFrag daily = (CSLatestActivitiesFrag)fragment;
        ViewPager latestPager = daily.getViewPager();
        if (latestPager == null) {
            finishWithTransition();
            return;
        }
        int currentPosition = latestPager.getCurrentItem();
        PagerAdapter pagerAdapter = latestPager.getAdapter();
        if (pagerAdapter == null) {
            finishWithTransition();
            return;
        }
        // The adapter's item at the current position decides: web and mall pages receive a
        // BackEvent to handle back themselves, and anything else closes the screen.
        Fragment subFragment = ((FragmentPagerAdapter) pagerAdapter).getItem(currentPosition);
        if (subFragment != null && subFragment instanceof CSWebViewSimpleImpFrag) {
            EventBus.getDefault().post(new BackEvent());
        } else if (subFragment != null && subFragment instanceof YouZanMallFrag) {
            EventBus.getDefault().post(new BackEvent());
        } else {
            finishWithTransition();
        }
    }

    /**
     * Runs the default back handling, then overrides the transition to slide in from the left.
     */
    private void finishWithTransition() {
        super.onBackPressed();
        overridePendingTransition(com.l99.R.anim.slide_in_from_left,com.l99.R.anim.slide_out_to_right);
    }

    /**
     * Switches tabs in one transaction. It hides the other tab's fragment if visible, then adds
     * this tab's fragment on first use with its tab and item index, or shows it if it already
     * exists. commitAllowingStateLoss lets the commit go through even after state is saved.
     * Selecting the latest tab also posts CLEAR_NEW_ACTIVITY.
     */
    private void selectTab(int index) {
        currentTab = index;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if(index == 1) {
            EventBus.getDefault().post(new DebrisEvent(ActivityAction.CLEAR_NEW_ACTIVITY));
            if(dailyFragment !=null && dailyFragment.isVisible()) ft.hide(dailyFragment);
            if(latestFragment == null) {
                latestFragment = new CSLatestActivitiesFrag();
                Bundle bundleLetest = new Bundle();
                bundleLetest.putInt("which_tab", 1);
                bundleLetest.putInt("which_item_in_tab", whichItemInTab);
                latestFragment.setArguments(bundleLetest);
                ft.add(R.id.fragContainer, latestFragment, "CSLatestActivitiesFrag_latest");
            }else{
                ft.show(latestFragment);
            }
            ft.commitAllowingStateLoss();
            updateTabSelection(false);
        } else {
            updateTabSelection(true);
            if(latestFragment!=null && latestFragment.isVisible()) ft.hide(latestFragment);
            if(dailyFragment==null) {
                dailyFragment = new CSLatestActivitiesFrag();
                Bundle bundleDaily = new Bundle();
                bundleDaily.putInt("which_tab", 0);
                bundleDaily.putInt("which_item_in_tab", whichItemInTab);
                dailyFragment.setArguments(bundleDaily);
                ft.add(R.id.fragContainer, dailyFragment, "CSLatestActivitiesFrag_daily");
            }else{
                ft.show(dailyFragment);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DebrisEvent e) {
        // SHOW_ALL and SHOW_RECEIVE_DEBRIS display events refresh at once. A CLEAR_RECEIVE_DEBRIS
        // action refreshes 200 ms later through the activity's handler. Other events are ignored.
        if (e.isDisplayMode()) {
            if (e.getType() == DebrisDisplayMode.SHOW_ALL || e.getType() == DebrisDisplayMode.SHOW_RECEIVE_DEBRIS) {
                refreshActivities();
            }
            return;
        }
        if (e.isAction()) {
            if (e.getType() == ActivityAction.CLEAR_RECEIVE_DEBRIS) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshActivities();
                    }
                },200);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedpointEvent event) {
        // The debris count is reread from AppState on every event, so the red point reflects both
        // sources.
        redpointCount = AppState.getInstance().getReceiveDebrisCount();
        activityRedpointCount = event.getCount();
        refreshRedpoint();
    }

    private void refreshRedpoint(){
        if(redpointView!=null){
            redpointView.setVisibility(activityRedpointCount + redpointCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rereads the receive count and updates the red point. It then writes the count into each
     * type-19 activity of the latest tab and redraws that tab's list. Until the latest tab exists,
     * only the red point changes.
     */
    private void refreshActivities() {
        redpointCount = AppState.getInstance().getReceiveDebrisCount();
        refreshRedpoint();
        if (latestFragment == null) {
            return;
        }
        List<Activiti> activities = ((CSLatestActivitiesFrag) latestFragment).getActivities();
        if (activities != null && activities.size() > 0) {
                for(Activiti temp : activities){
                    if (temp.getActivType() == 19) {
                        temp.setRece_num(redpointCount);
                    }
                }
        }
        ActivitiesAdapter adapter = ((CSLatestActivitiesFrag) latestFragment).getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
