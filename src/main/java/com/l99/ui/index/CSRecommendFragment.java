/*
 * Hosts a tabbed reading screen whose tabs come from a guide-type list fetched from the server.
 * getContainerView binds the views and listeners, then loadDataIfNeeded requests the list.
 * handleGuideTypes fills the ViewPager and TabLayout and sets currentTypeId, which the header,
 * sort dialog and publish button all read. Selecting the tab with type id 35 swaps the header's
 * sort option for a subscription option. Sort rules are stored per account and type through the
 * static getSortRule and setSortRule, and header actions are posted as EventBus events.
 */
package com.l99.ui.index;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.location.PhoneBindChecker;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.msg.IntBox;
import com.l99.msg.group.CodeHolder;
import com.l99.msg.group.Range;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.guide.GuideType;
import com.l99.nyx.data.dto.guide.GuideTypeListResponse;
import com.l99.ui.index.adapter.CSReadFragmentPagerAdapter;
import com.l99.ui.post.activity.Publish;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;

public class CSRecommendFragment extends BaseFrag {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CSReadFragmentPagerAdapter pagerAdapter;
    private static List<GuideType> guideTypeCache = new ArrayList<>();

    @Override
    protected void setHeaderTop(HeaderBackTopView headerview) {
        // The header is kept in a field because onPageSelected later switches its option between
        // sort and subscription.
        headerView = headerview;
        headerview.setVisibility(View.VISIBLE);
        headerview.setTitle(getString(R.string.introduction));
        headerview.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                // Two clicks no more than 500 ms apart post a CodeHolder with the current type id.
                // lastClickTime is updated on every click, so clicks at 0, 300 and 600 ms post
                // twice.
                if ((curTime - lastClickTime) <= 500/*双击响应时间间隔*/) {
                    CodeHolder holder = new CodeHolder(currentTypeId);
                    EventBus.getDefault().post(holder);
                }
                lastClickTime = curTime;
            }
        });
        headerview.setBackListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntBox box = new IntBox(0);
                EventBus.getDefault().post(box);
            }
        });
        addSortOption(headerview);
    }

    public static List<GuideType> getGuideTypeCache() {
        return guideTypeCache;
    }

    private void addSortOption(HeaderBackTopView headerview) {
        // The drawable is set again on each call because showSubscribeTab clears it, and
        // onPageSelected calls this method to restore the sort option.
        headerview.setOptionDrawableRight(R.drawable.icon_down_white);
        headerview.setOption("排序", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built on every click with the current type id, so it always
                // reflects the selected tab.
                sortDialog = DialogUtil.createSortDialog(mActivity, sortClickListener, currentTypeId);
                if (!sortDialog.isShowing()) {
                    sortDialog.show();
                }
                AppUtils.reportEvent("readP_sort_click");
            }
        });
    }

    /**
     * The key is the account id, the text sort_rule and the type; for example, account 100 and
     * type 7 read 100sort_rule7. Type 24 instead uses the int stored under Video_subtype,
     * defaulting to 24, as the suffix. The result is 0 without an account or a stored value.
     */
    public static int getSortRule(int subtype) {
        int sort_rule = 0;
        if (DoveboxApp.getInstance().getAccount() != null) {
            if (subtype == 24) {
                sort_rule = PrefsHelper.getInt(DoveboxApp.getInstance().getAccount().account_id + "sort_rule" + PrefsHelper.getInt("Video_subtype", 24), 0);
            } else {
                sort_rule = PrefsHelper.getInt(DoveboxApp.getInstance().getAccount().account_id + "sort_rule" + subtype, 0);
            }
        }
        return sort_rule;
    }

    /**
     * Uses the same key scheme as getSortRule, so the two must change together. Nothing is written
     * when no account is logged in.
     */
    public static void setSortRule(int subtype, int sortRule) {
        if (DoveboxApp.getInstance().getAccount() != null) {
            if (subtype == 24) {
                PrefsHelper.putInt(DoveboxApp.getInstance().getAccount().account_id + "sort_rule" + PrefsHelper.getInt("Video_subtype", 24), sortRule);
            } else {
                PrefsHelper.putInt(DoveboxApp.getInstance().getAccount().account_id + "sort_rule" + subtype, sortRule);
            }
            PrefsHelper.commit();
        }
    }

    private View.OnClickListener sortClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Time maps to rule 1 and hot maps to rule 0. If the chosen rule differs from the
            // stored one, a Range event with the type id and the rule is posted and nothing is
            // written here. If it matches, the same value is written back.
            switch (v.getId()) {
                case R.id.sortByTime:
                    if (sortDialog != null && sortDialog.isShowing()) {
                        sortDialog.dismiss();
                    }
                    if (getSortRule(currentTypeId) != 1) {
                        EventBus.getDefault().post(new Range(currentTypeId, 1));
                    } else {
                        setSortRule(currentTypeId, 1);
                    }
                    AppUtils.reportEvent("readP_sort_time_click");
                    break;
                case R.id.sortByHot:
                    if (sortDialog != null && sortDialog.isShowing()) {
                        sortDialog.dismiss();
                    }
                    if (getSortRule(currentTypeId) != 0) {
                        EventBus.getDefault().post(new Range(currentTypeId, 0));
                    } else {
                        setSortRule(currentTypeId, 0);
                    }
                    AppUtils.reportEvent("readP_sort_hot_click");
                    break;
            }

        }
    };
    View publishButton;
    List<GuideType> guideTypes = new ArrayList<>();
    HeaderBackTopView headerView;
    Dialog sortDialog;
    /**
     * Stays 0 until handleGuideTypes runs, so header actions and the publish button use 0 before
     * the list loads.
     */
    int currentTypeId = 0;
    int selectedTypeId = 0;

    @Override
    protected View getContainerView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.all_content_recommend, container, false);
        // bindViews must run first because bindListeners attaches to the pager and the button it
        // looks up.
        bindViews(view);
        bindListeners();
        initData();
        return view;
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (guideTypes.size() > 0 && guideTypes.size() > position) {
                    if (guideTypes.get(position) != null) {
                        currentTypeId = guideTypes.get(position).type_id;
                        // Type id 35 hides the publish button and shows the subscription option.
                        // Any other type restores the sort option and the button.
                        if (currentTypeId == 35) {
                            publishButton.setVisibility(View.GONE);
                            showSubscribeTab();
                        } else {
                            addSortOption(headerView);
                            publishButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 24 only shows a toast. Other types open Publish once PhoneBindChecker
                // reports a bound phone.
                if (currentTypeId == 24){
                    CustomToast.showMessage("用户暂不能自由上传视频，请耐心等待");
                } else {
                    if (PhoneBindChecker.isPhoneBound(getFragmentManager())) {
                        Publish.launchWithType(mActivity, currentTypeId);
                    }
                }
            }
        });
    }

    final void showSubscribeTab() {
        headerView.clearOptionDrawables();
        headerView.setOption("我的订阅", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the logged-in flag keeps restoreScrollPosition from jumping to this tab
                // again.
                AppSession.getInstance().setOnlineMode(true);
                AppSession.getInstance().setLoggedIn(false);
                EventBus.getDefault().post(new IntBox(9));
            }
        });
    }

    private void initData() {
        loadDataIfNeeded();
    }

    private void bindViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.read_tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.read_viewPager);
        publishButton = view.findViewById(R.id.btn_publish);
    }

    private void requestGuideTypes() {
        Call<GuideTypeListResponse> call = NyxApiClient.getInstance()
                .requestListGuideType(9, true);
        call.enqueue(new ApiCallback<GuideTypeListResponse>() {
            @Override
            public void onResponse(Call<GuideTypeListResponse> call, Response<GuideTypeListResponse> response) {
                handleGuideTypes(response.body());
            }
        });

    }

    private void handleGuideTypes(GuideTypeListResponse response) {
        if (getActivity() != null && isAdded()) {
            if (response != null && response.data != null && response.isSuccess()) {
                guideTypes = response.data.types != null ? response.data.types : new ArrayList<GuideType>();
                // An empty list leaves the pager untouched and guideTypes empty, so the next
                // loadDataIfNeeded requests again.
                if (guideTypes.size() <= 0) {
                } else {
                    if (pagerAdapter == null) {
                        pagerAdapter = new CSReadFragmentPagerAdapter(getChildFragmentManager(), guideTypes);
                    }
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    tabLayout.setTabsFromPagerAdapter(pagerAdapter);
                    // The first tab is shown after the adapter is set, so its id becomes
                    // currentTypeId. restoreScrollPosition may then move to the subscription tab.
                    currentTypeId = guideTypes.get(0).type_id;
                    findSubscribeIndex();
                    restoreScrollPosition();
                }
            }
        }


    }

    private void findSubscribeIndex() {
        // Takes the first index with type id 35. If none matches, subscribeIndex keeps its earlier
        // value, initially -1.
        for (int i = 0; i < guideTypes.size(); i++) {
            if (guideTypes.get(i).type_id == 35) {
                subscribeIndex = i;
                break;
            }
        }
    }

    private int subscribeIndex = -1;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the fragment retries an empty load and applies any pending jump to
        // the subscription tab.
        if (!hidden) {
            loadDataIfNeeded();
            restoreScrollPosition();
        }
    }

    private void restoreScrollPosition() {
        // The flag is cleared only once tabs exist, so a flag set before the list arrives waits
        // until handleGuideTypes calls this again. Without a subscription tab, the flag is cleared
        // without moving.
        if (AppSession.getInstance().isLoggedIn()) {
            if (guideTypes.size() > 0 &&  viewPager != null) {
                if (subscribeIndex != -1) {
                    tabLayout.setScrollPosition(subscribeIndex, 0, true);
                    viewPager.setCurrentItem(subscribeIndex);
                }
                AppSession.getInstance().setLoggedIn(false);
            }
        }
    }

    static int sCounter = 0;

    protected void loadDataIfNeeded() {
        // Every call starts a request while the list is empty; a loaded list is not refreshed
        // here.
        if (guideTypes == null ||
                guideTypes.size() == 0) {
            requestGuideTypes();
        }
    }
}
