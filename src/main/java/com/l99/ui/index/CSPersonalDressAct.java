/*
 * Dress-up screen with two pager pages, avatar pendants and hall backgrounds, each a
 * CSPersonalDressFrag told its type through item_index 1 or 2. The tabs and pager stay in step: a
 * tab click moves the pager, and onPageSelected updates tab state and the header preview. Over
 * EventBus, PendantUpdateEvent previews a pendant, remembers it per page and stores it in AppState
 * by type. PendantSelectedEvent only flags a refresh that the next onResume applies. The stored
 * pendants are cleared in AppState when the activity is destroyed.
 */
package com.l99.ui.index;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.l99.AppState;
import com.l99.api.nyx.data.PersonalDressResponse;
import com.l99.base.SimpeBaseAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.statusbar.StatusBarUtil;
import com.l99.event.PendantSelectedEvent;
import com.l99.event.PendantUpdateEvent;
import com.l99.widget.PersonalDressHeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CSPersonalDressAct extends SimpeBaseAct implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView avatarTab;
    private TextView hallTab;
    /**
     * Last pendant received for each page, shown again when the pager returns to that page.
     */
    private PersonalDressResponse.Pendant avatarPendant;
    private PersonalDressResponse.Pendant hallPendant;
    private PersonalDressHeaderView headerView;
    /**
     * 标记是否需要刷新
     */
    private boolean needsRefresh;

    /**
     * Pendant from the last PendantSelectedEvent, compared by id in refreshPendant.
     */
    private PersonalDressResponse.Pendant eventPendant;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ActivityCompat.getColor(this, R.color.ff1e072e));
        setContentView(R.layout.personal_dress);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        headerView = (PersonalDressHeaderView) findViewById(R.id.headerView);
        avatarTab = (TextView) findViewById(R.id.avatarTab);
        hallTab = (TextView) findViewById(R.id.hallTab);

        DressPagerAdapter pagerAdapter = new DressPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Starts on the avatar page with no pendant previewed. selectTab also sends a tracking
        // event for this initial state.
        avatarTab.setSelected(true);
        selectTab(false, null);

        bindListeners();
        // Registered here and unregistered in onDestroy, so both pendant events reach this
        // activity for as long as it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the pendants that the update handler stored in AppState, so they do not carry
        // over into a later visit.
        AppState.getInstance().resetDressPendants();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
    }

    private void bindListeners() {
        avatarTab.setOnClickListener(this);
        hallTab.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 holds avatar pendants and page 1 holds hall backgrounds, matching onClick
                // and the adapter.
                switch (position) {
                    case 0:
                        selectTab(false, avatarPendant);
                        break;
                    case 1:
                        selectTab(true, hallPendant);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPendant();
    }

    /**
     * 刷新挂件数据
     */
    private void refreshPendant() {
        if (viewPager != null && needsRefresh) {
            needsRefresh = false;
            int index = viewPager.getCurrentItem();
            // Pager index 0 or 1 maps to stored type 1 or 2, the same item_index values given to
            // the two fragments.
            final PersonalDressResponse.Pendant pendant = AppState.getInstance().getDressPendant(index + 1);
            // The header is updated only when the stored pendant is the one last selected,
            // compared by id.
            if (eventPendant != null && pendant != null && eventPendant.getId() == pendant.getId()) {
                if (headerView != null) {
                    headerView.updatePendant(pendant);
                }
            }
        }
    }

    private void selectTab(boolean isHall, PersonalDressResponse.Pendant pendant) {
        avatarTab.setSelected(!isHall);
        hallTab.setSelected(isHall);
        headerView.setPendant(pendant, isHall);
        EventTracker.trackEvent(isHall ? "大厅背景" : "挂件", "characterP_category_click");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatarTab:
                // Tab clicks only move the pager. onPageSelected then updates the tab state and
                // the header.
                viewPager.setCurrentItem(0);
                break;
            case R.id.hallTab:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendantUpdateEvent event) {
        // Type 2 is the hall background, and any other type is treated as an avatar pendant.
        selectTab(event.getType() == 2, event.getPendant());
        if (event.getType() == 2) {
            hallPendant = event.getPendant();
        } else {
            avatarPendant = event.getPendant();
        }
        AppState.getInstance().setDressPendant(event.getPendant(), event.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendantSelectedEvent event) {
        needsRefresh = true;
        eventPendant = event.getPendant();
    }

    private class DressPagerAdapter extends FragmentPagerAdapter {

        DressPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so only positions 0 and 1 are requested, and each gets its own
            // CSPersonalDressFrag.
            Fragment fragment = null;
            Bundle bundle;
            switch (position) {
                case 0:
                    bundle = new Bundle();
                    bundle.putInt("item_index", 1);
                    fragment = new CSPersonalDressFrag();
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    bundle = new Bundle();
                    bundle.putInt("item_index", 2);
                    fragment = new CSPersonalDressFrag();
                    fragment.setArguments(bundle);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
