/*
 * Hosts the guide reading screen: a header with a title, double-tap scroll-to-top, back and search
 * actions, above a tab strip and ViewPager of category pages built from guide types fetched from
 * the server. Creating the view binds the views, registers the EventBus subscriber and page
 * listener, then builds the pager from guide types already held or requests them; a successful
 * response rebuilds the pager and copies the list into AppState's shared list. Selecting a page
 * updates typeId, categoryId and categoryName, and the search, publish and sort handlers read
 * those fields. Sort rules are kept in preferences per account and type, and EventBus events drive
 * the publish button's slide animation and message display.
 */
package com.l99.ui.index;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.AppState;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.nyx.data.GuideType;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.display.DisplayUtils;
import com.l99.bedutils.login.LoginGuard;
import com.l99.event.PublishVisibilityEvent;
import com.l99.event.message.MessageEvent;
import com.l99.event.read.ScrollToTopEvent;
import com.l99.event.read.SortChangeEvent;
import com.l99.prefs.PrefsHelper;
import com.l99.ui.index.adapter.CSNewReadFragmentPagerAdapter;
import com.l99.ui.post.activity.Publish;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CSNewGuideReadFragment extends BaseFrag {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CSNewReadFragmentPagerAdapter pagerAdapter;
    private Dialog sortDialog;
    private View publishButton;
    private HeaderBackTopView headerView;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Position of the subscription category in guideTypes, set by findDefaultIndex; -1 means it
     * was not found, and selectDefaultTab then skips the tab switch.
     */
    private int defaultTabIndex = -1;

    List<GuideType> guideTypes = new ArrayList<>();
    /**
     * Type id, category id and name of the current page. They start at fixed initial values,
     * typeId is set to the first type once the pager is built, and all three are replaced on each
     * page selection.
     */
    int typeId = TOPIC_TYPE_ID;
    int unusedCount = 0;
    private static final int TOPIC_TYPE_ID = 0;
    private String categoryId = "595f4c7981cbccf5a9403360";
    private String categoryName = "精选";

    @Override
    protected void setHeaderTop(HeaderBackTopView back) {
        headerView = back;
        headerView.setVisibility(View.VISIBLE);
        back.setTitle(getString(R.string.introduction));
        back.setOnClickListener(new View.OnClickListener() {
            // Time of the previous header click, kept per listener. Two clicks at most 500 ms
            // apart post a ScrollToTopEvent for the current category: clicks at 1000 and 1400 ms
            // post it, clicks at 1000 and 1600 ms do not.
            long clickTime = 0;

            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                if (time - clickTime <= 500) {
                    EventBus.getDefault().post(new ScrollToTopEvent(0, categoryId));
                }
                clickTime = time;
            }
        });
        back.setBackListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may be detached or its activity already closing; only a live
                // activity is finished, with a slide-to-right transition.
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    EventTracker.onActivityFinish(activity);
                    activity.finish();
                    activity.overridePendingTransition(com.l99.R.anim.slide_in_from_left,com.l99.R.anim.slide_out_to_right);
                }
            }
        });
        setupSearch(back);
    }

    /**
     * Puts the search icon in the header's option slot. The listener reads categoryId, typeId and
     * categoryName when clicked, not when set, so the search screen always gets the current page's
     * values. It is called again on page change to restore search after showMySubscription
     * replaced the option.
     */
    private void setupSearch(HeaderBackTopView backTopView) {
        backTopView.setOptionDrawableRight(R.drawable.icon_read_search);
        backTopView.setOptionButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackClick("readP_search_click");
                Activity activity = getActivity();
                Intent intent = new Intent(activity, CSNewReadSearchAct.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("typeId", typeId);
                intent.putExtra("typeName",categoryName);
                BedNavigator.startActivity(activity,intent);
            }
        });
    }

    /**
     * Handles the two sort choices: rule 0 is hot and rule 1 is time. The dialog is closed if
     * shown. If the chosen rule differs from the stored one for typeId, a SortChangeEvent is
     * posted; if it already matches, the rule is written again instead. Any other view id returns
     * without tracking a click.
     */
    View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag;
            switch (v.getId()) {
                case R.id.sortByHot:
                    if (sortDialog != null && sortDialog.isShowing()) {
                        sortDialog.dismiss();
                    }
                    //热度
                    if (getSortRule(typeId)!= 0) {
                        EventBus.getDefault().post(new SortChangeEvent(typeId, 0));
                    } else {
                        setSortRule(typeId, 0);
                    }
                    tag = "readP_sort_hot_click";
                    break;
                case R.id.sortByTime:
                    if (sortDialog != null && sortDialog.isShowing()) {
                        sortDialog.dismiss();
                    }
                    //时间
                    if (getSortRule(typeId)!= 1) {
                        EventBus.getDefault().post(new SortChangeEvent(typeId, 1));
                    } else {
                        setSortRule(typeId, 1);
                    }
                    tag = "readP_sort_time_click";
                    break;
                default:
                    return;
            }
            EventTracker.trackClick(tag);
        }
    };

    static int sortRuleCache = 0;

    /**
     * Returns 0 when no account is logged in or nothing is stored. The key is the account id, then
     * sort_rule, then the type id. For type 24, the stored Video_subtype value (default 24)
     * replaces the type id, so each video subtype keeps its own rule. For example, account 7 and
     * type 3 read key 7sort_rule3.
     */
    public static int getSortRule(int id) {
        if (DoveboxApp.getInstance().getAccount()!= null) {
            if (id == 24) {
                return PrefsHelper.getInt(
                        DoveboxApp.getInstance().getAccount().account_id + "sort_rule" + PrefsHelper.getInt("Video_subtype", id),
                        0);
            } else {
                return PrefsHelper.getInt(
                        DoveboxApp.getInstance().getAccount().account_id + "sort_rule" + id,
                        0);
            }
        }
        return 0;
    }

    /**
     * Writes under the same key that getSortRule reads and commits it at once; without an account
     * nothing is stored.
     */
    public static void setSortRule(int id, int val) {
        if (DoveboxApp.getInstance().getAccount()!= null) {
            if (id == 24) {
                PrefsHelper.putInt(
                        DoveboxApp.getInstance().getAccount().account_id + "sort_rule" + PrefsHelper.getInt("Video_subtype", id),
                        val);
            } else {
                PrefsHelper.putInt(
                        DoveboxApp.getInstance().getAccount().account_id + "sort_rule" + id,
                        val);
            }
            PrefsHelper.commit();
        }
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: listeners need the bound views, and loadData needs the pager and tab
        // layout.
        View root = LayoutInflater.from(mActivity).inflate(R.layout.all_content_recommend, container, false);
        bindViews(root);
        registerListeners();
        loadData();
        return root;
    }

    private void registerListeners() {
        // EventBus rejects a second registration of the same subscriber, so the check guards
        // against a recreated view; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GuideType guideType = guideTypes.get(position);
                // The subscription category hides the publish button and puts the subscription
                // button where search was. Any other category restores search and shows the
                // publish button.
                if (guideTypes.size() > 0 && guideTypes.size() > position && guideType != null) {
                    typeId = guideType.type_id;
                    categoryId = guideType.getId();
                    categoryName = guideType.getCategory_name();
                    if ("595f458d81cbccf5a940335d".equals(categoryId)) {
                        publishButton.setVisibility(View.GONE);
                        showMySubscription();
                    } else {
                        setupSearch(headerView);
                        publishButton.setVisibility(View.VISIBLE);
                    }
                    EventTracker.trackEvent(guideType.getCategory_name(), "readP_item_click");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing requires login. If checkLogin returns false, nothing opens; otherwise
                // the publish screen opens for the current typeId.
                if (!LoginGuard.checkLogin(getFragmentManager())) {
                    return;
                }
                Publish.launchWithType(mActivity, typeId);
            }
        });
    }

    /**
     * Replaces the header option with a subscription button. Its click sets the subscription flag,
     * clears any pending jump to that tab and opens the subscription list.
     */
    private void showMySubscription() {
        headerView.clearOption();
        headerView.setOptionButton("我的订阅", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.getInstance().setSubscriptionFlag(true);
                AppState.getInstance().setJumpToSubscription(false);
                BedNavigator.openMySubscription(getActivity());
            }
        });
    }

    /**
     * Builds the pager from any guide types already held, then fetches them only if the list is
     * still empty.
     */
    private void loadData() {
        setupPagerAdapter();
        loadIfNeeded();
    }

    private void bindViews(View root) {
        tabLayout = (TabLayout) root.findViewById(R.id.read_tabLayout);
        viewPager = (ViewPager) root.findViewById(R.id.read_viewPager);
        publishButton = root.findViewById(R.id.btn_publish);
    }

    /**
     * Fetches guide types asynchronously. A null, failed or null-bodied response is ignored, so
     * the list and pager stay as they were. A body replaces guideTypes and rebuilds the pager.
     * Exceptions thrown while enqueuing are printed and dropped.
     */
    private void requestGuideTypes() {
        try {
            ApiClient.getInstance().getGuideTypes().enqueue(new ApiCallback<List<GuideType>>() {
                @Override
                public void onResponse(Call<List<GuideType>> call, Response<List<GuideType>> response) {
                    if (response == null || !response.isSuccessful()) {
                        return;
                    }
                    List<GuideType> response_ = response.body();
                    if (response_ == null) {
                        return;
                    }
                    guideTypes = response.body();
                    setupPagerAdapter();
                }

                @Override
                public void onFailure(Call<List<GuideType>> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPagerAdapter() {
        // There are no tabs to build without guide types.
        if (guideTypes == null || guideTypes.size() <= 0) {
            return;
        }
        // The adapter, tabs and default index are set up once per view. Later calls only refresh
        // the AppState copy and retry the default tab.
        if (viewPager.getAdapter() == null) {
            // From API 17 the pages use the child fragment manager; below that they use this
            // fragment's own manager.
            if (Build.VERSION.SDK_INT >= 17) {
                pagerAdapter = new CSNewReadFragmentPagerAdapter(getChildFragmentManager(), guideTypes);
            } else {
                pagerAdapter = new CSNewReadFragmentPagerAdapter(getFragmentManager(), guideTypes);
            }
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(0);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            typeId = guideTypes.get(0).type_id;
            EventTracker.setupTabLayout(tabLayout, mActivity);
            findDefaultIndex();
        }

        // AppState's list is cleared and refilled in place, so any holder of that same list object
        // sees the new types.
        List<GuideType> guideTypeList = AppState.getInstance().getGuideTypes();
        guideTypeList.clear();
        guideTypeList.addAll(guideTypes);
        selectDefaultTab();
    }

    /**
     * Records the first index whose id equals the subscription category id. If none matches,
     * defaultTabIndex keeps its earlier value.
     */
    private void findDefaultIndex() {
        for (int i = 0; i < guideTypes.size(); i++) {
            if ("595f458d81cbccf5a940335d".equals(guideTypes.get(i).getId())) {
                defaultTabIndex = i;
                break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, types are fetched if still missing, and a pending jump
        // to the subscription tab is carried out.
        if (!hidden) {
            loadIfNeeded();
            selectDefaultTab();
        }
    }

    /**
     * Carries out a jump to the subscription tab requested through AppState. Without types or a
     * pager, it returns early and the request stays pending for a later call. Otherwise the flag
     * is cleared, even when the tab index was not found.
     */
    private void selectDefaultTab() {
        if (AppState.getInstance().isJumpToSubscription()) {
            if (guideTypes.size() == 0 || viewPager == null) {
                return;
            }
            if (defaultTabIndex != -1) {
                tabLayout.setScrollPosition(defaultTabIndex, 0, true);
                viewPager.setCurrentItem(defaultTabIndex);
            }
            AppState.getInstance().setJumpToSubscription(false);
        }
    }

    protected void loadIfNeeded() {
        if (guideTypes == null || guideTypes.size() == 0) {
            requestGuideTypes();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishVisibilityEvent e) {
        int type = e.getType();
        // Type 0 slides the publish button in. Any other type slides it out, but only when its
        // alpha is exactly 1, so a button already faded or fading is not hidden again.
        if (type == 0) {
            animatePublishButton(View.VISIBLE);
        } else if (type != 0) {
            if (publishButton.getAlpha() == 1) {
                animatePublishButton(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent e) {
        EventTracker.showMessage(e.getMessage(), mFragmentManager);
    }

    /**
     * Any value other than View.VISIBLE plays the hide set. Each set is built once on first use
     * and then reused; it moves the button 100 dp along Y and fades alpha over 300 ms. A request
     * is ignored while the same set is still running, but the opposite set may start.
     */
    public void animatePublishButton(int type) {
        AnimatorSet animatorSet;
        if (type != View.VISIBLE) {
            if (hideAnimator == null) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(publishButton, "translationY", 0, DisplayUtils.dpToPx(100f));
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(publishButton, "alpha", 1f, 0f);
                hideAnimator = new AnimatorSet();
                hideAnimator.setDuration(300).playTogether(objectAnimator, alphaAnimator);
                animatorSet = hideAnimator;
            } else {
                if (hideAnimator.isRunning()) {
                    return;
                }
                animatorSet = hideAnimator;
            }
        } else {
            if (showAnimator == null) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(publishButton, "translationY", DisplayUtils.dpToPx(100f), 0);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(publishButton, "alpha", 0f, 1f);
                showAnimator = new AnimatorSet();
                showAnimator.setDuration(300).playTogether(objectAnimator, alphaAnimator);
                animatorSet = showAnimator;
            } else {
                if (showAnimator.isRunning()) {
                    return;
                }
                animatorSet = showAnimator;
            }
        }
        animatorSet.start();
    }
}
