/*
 * Runs the find-people screen: a three-page ViewPager (recommend, nearby, rank) kept in step with
 * a row of radio tab buttons, plus a top banner that cycles through a shared list of announcement
 * entries. Tab choice flows two ways: a button click calls selectTab, which moves the pager and
 * rechecks the buttons, while a swipe reaches updateTabChecks through the page-change listener.
 * Static pending flags let other code pick the starting tab before the view is built, and
 * restoreTabSelection consumes them. EventBus events, registered in onCreate, open profile dialogs
 * and start the banner, whose animator calls onAnimationRepeat to advance to the next entry.
 */
package com.l99.ui.index;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.AppSettings;
import com.l99.DoveboxApp;
import com.l99.nyx.data.dto.LabaInfo;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.BedConstants;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.UserSearchLauncher;
import com.l99.bedutils.anim.BannerAnimator;
import com.l99.bedutils.click.ClickGuard;
import com.l99.bedutils.config.FeatureSwitch;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.events.LabaEvent;
import com.l99.events.NearbyFilterEvent;
import com.l99.events.profile.ProfileDialogEvent;
import com.l99.helper.ActivityLauncher;
import com.l99.helper.PrefsHelper;
import com.l99.interfaces.AnimationRepeatListener;
import com.l99.log.AppLog;
import com.l99.smallfeature.FrescoImageLoader;
import com.l99.ui.gift.url.GiftUrls;
import com.l99.ui.login.Login;
import com.l99.widget.HeaderBackTopView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener for the back and search buttons, and AnimationRepeatListener so
 * BannerAnimator can call back after each banner cycle.
 */
public class FindPersonFragment extends BaseFrag implements View.OnClickListener, AnimationRepeatListener {

    /**
     * Maps tag strings such as "tag_neary" to their radio buttons; built in initViews, so it is
     * null until the view exists, which nearbyFilterClickListener checks.
     */
    private Map<String,RadioButton> tabButtons;
    private RadioButton friendsButton;
    private RadioButton recommendButton;
    public ViewPager viewPager;
    private FindPersonPagerAdapter pagerAdapter;
    private ImageView downArrowView;
    private ImageView rightFuncView;

    /**
     * topbanner 属性
     */
    private LinearLayout subItemLayout;
    private FrameLayout mainTopLayout;
    private TextView userNameView;
    private TextView actionView;
    private TextView belongUserView;
    private TextView guideMsgView;
    private SimpleDraweeView photoView;
    private TextView descView;

    /**
     * Static, so they can be set before this fragment builds its view; restoreTabSelection clears
     * whichever one it uses, so each flag affects only one view creation.
     */
    public static boolean pendingRankTab;
    public static boolean pendingNearbyTab;
    public static boolean pendingTrystTab;

    private Dialog dialog;
    private Dialog menuDialog;
    /**
     * Updated on every page selection, whether from a swipe or from selectTab.
     */
    private int currentPage;
    /**
     * Read from the current user in onCreate and passed to the profile dialog as its account.
     */
    private long accountId = 0;
    /**
     * Label written onto the nearby tab button after a sort choice.
     */
    private String selectedTabTitle = "附近";

    /** 附近页排序菜单的点击处理 */
    View.OnClickListener nearbyFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps each menu item to a sort index and label: rank_all gives 1 and "latest",
            // rank_day gives 0 and "nearby", rank_week gives 2 and "online"; the index is both
            // posted and saved in AppSettings so a nearby page built later by the adapter starts
            // with the same sort.
            switch (v.getId()) {
                case R.id.rank_all:
                    EventBus.getDefault().post(new NearbyFilterEvent(1));
                    AppSettings.getInstance().setNearbyTabIndex(1);
                    selectedTabTitle = getString(R.string.lastest);
                    break;
                case R.id.rank_day:
                    EventBus.getDefault().post(new NearbyFilterEvent(0));
                    AppSettings.getInstance().setNearbyTabIndex(0);
                    selectedTabTitle = getString(R.string.nearby);
                    break;
                case R.id.rank_week:
                    EventBus.getDefault().post(new NearbyFilterEvent(2));
                    AppSettings.getInstance().setNearbyTabIndex(2);
                    selectedTabTitle = getString(R.string.online);
                    break;
                default:
                    break;
            }
            // An unknown id leaves the label unchanged but is still tracked and still closes the
            // menu.
            EventTracker.trackLabeled(selectedTabTitle, "nearbyP_pageItem_click");
            if (menuDialog != null) {
                menuDialog.dismiss();
            }
            if (tabButtons != null) {
                RadioButton button = tabButtons.get("tag_neary");
                if (button != null) {
                    button.setText(selectedTabTitle);
                }
            }
        }
    };

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUserPhotoState();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Resets the saved nearby sort so the next instance starts on index 0.
        AppSettings.getInstance().setNearbyTabIndex(0);
        super.onDestroy();
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View v = inflater.inflate(R.layout.index_chat_main_frag, parent, false);
        initViews(v);// 初始化变量获取界面层次结构
        // Must follow initViews, because selectTab needs viewPager and tabButtons in place.
        restoreTabSelection();
        return v;
    }

    /**
     * Flags are checked in a fixed order; if both pendingRankTab and pendingNearbyTab are true,
     * rank wins and the nearby flag stays set for the next call.
     */
    public void restoreTabSelection() {
        String targetTab;
        if (pendingRankTab) {
            pendingRankTab = false;
            targetTab = "tag_rank";
        } else if (pendingNearbyTab) {
            pendingNearbyTab = false;
            targetTab = "tag_neary";
        } else if (pendingTrystTab) {
            pendingTrystTab = false;
            targetTab = "tag_find_tryst";
        } else {
            targetTab = "tag_recommend_room";
        }
        selectTab(targetTab);
    }

    @Override
    public void onAnimationRepeat(int repeatCount) {
        AppLog.debug("tag", "动画播放完毕repeat+ i:" + repeatCount);
        // Each animation repeat swaps in the next banner entry.
        updateTopBanner();
    }

    private void initUserPhotoState(){
        // Drops the old photo flag before recording the default-photo state afresh.
        if (PrefsHelper.contains(BedConstants.KEY_OLD_PHOTO_FLAG)){
            PrefsHelper.remove(BedConstants.KEY_OLD_PHOTO_FLAG);
        }
        String url = DoveboxApp.getInstance().getCurrentUser().photo_path;
        accountId = DoveboxApp.getInstance().getCurrentUser().account_id;
        // A null path or one of a fixed set of placeholder image names marks the photo as default;
        // any other path marks it as custom, and commit then saves the choice.
        if (url == null || "02/MjAxNDA0MjcxMjQ0MTBfMTE4LjI0NC4yNTUuMTExXzc2MjExOA==.jpg".equals(url) || "male.jpg".equals(url) || "female.jpg".equals(url) || "sharehead.jpg".equals(url))
        {
            PrefsHelper.putBoolean(BedConstants.KEY_PHOTO_IS_DEFAULT, true);
        }
        else
        {
            PrefsHelper.putBoolean(BedConstants.KEY_PHOTO_IS_DEFAULT, false);
        }
        PrefsHelper.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_func:
                // Ignores a second tap that arrives too quickly after the first.
                if (ClickGuard.isFastDoubleClick()) return;
                // The back event tracked depends on which tab is checked; if neither is, only the
                // exit is tracked.
                if (recommendButton != null && recommendButton.isChecked()) {
                    EventTracker.track("recommendP_back_click");
                } else if (friendsButton != null && friendsButton.isChecked()) {
                    EventTracker.track("nearbyP_back_click");
                }
                EventTracker.trackExit(mActivity);
                mActivity.finish();
                // Applied right after finish so the closing screen slides out to the right.
                mActivity.overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
                break;
            case R.id.tv_right_func:
                EventTracker.track("usersP_find_click");
                UserSearchLauncher.open(getActivity());
                break;
        }
    }

    private void initViews(View contentView) {

        View list = contentView.findViewById(R.id.list_types);
        // Tab row width is 65% of screen width, truncated to an int; a 1080 px screen gives 702
        // px.
        list.getLayoutParams().width = (int) (DoveboxApp.screenWidth * 0.65);

        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        friendsButton = (RadioButton) contentView.findViewById(R.id.find_friends);
        downArrowView = (ImageView) contentView.findViewById(R.id.down);
        RadioButton trystButton = (RadioButton) contentView.findViewById(R.id.find_tryst);
        recommendButton = (RadioButton) contentView.findViewById(R.id.recommend);
        RadioButton rankButton = (RadioButton) contentView.findViewById(R.id.rank);

        View leftFunc = contentView.findViewById(R.id.rl_left_func);
        leftFunc.setOnClickListener(this);
        rightFuncView = (ImageView) contentView.findViewById(R.id.tv_right_func);
        rightFuncView.setOnClickListener(this);

        /** Topbanner的组件实例化 */
        subItemLayout = (LinearLayout) contentView.findViewById(R.id.ll_subitem);
        mainTopLayout = (FrameLayout) contentView.findViewById(R.id.main_top);
        userNameView = (TextView) contentView.findViewById(R.id.tv_user);
        actionView = (TextView) contentView.findViewById(R.id.tv_dongzuo);
        belongUserView = (TextView) contentView.findViewById(R.id.tv_belonguser);
        guideMsgView = (TextView) contentView.findViewById(R.id.tv_guide_msg);
        photoView = (SimpleDraweeView) contentView.findViewById(R.id.iv_photo);
        descView = (TextView) contentView.findViewById(R.id.tv_desc);

        // The adapter is kept across view recreation; on API 17 and up pages live in the child
        // fragment manager, below that in the fragment's own manager.
        if (pagerAdapter == null) {
            if (Build.VERSION.SDK_INT >= 17) {
                pagerAdapter = new FindPersonPagerAdapter(getChildFragmentManager());
            } else {
                pagerAdapter = new FindPersonPagerAdapter(getFragmentManager());
            }
        }
        // Keeps one page on each side alive while off screen.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page index to tag mapping mirrors selectTab: 0 recommend, 1 nearby, 2 rank,
                // anything else recommend.
                currentPage = position;
                String targetTab;
                switch (position) {
                    case 0:
                        targetTab = "tag_recommend_room";
                        break;
                    case 1:
                        targetTab = "tag_neary";
                        break;
                    case 2:
                        targetTab = "tag_rank";
                        break;
                    default:
                        targetTab = "tag_recommend_room";
                }
                updateTabChecks(targetTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // With the recommend feature off, the recommend button is hidden and the nearby button is
        // unchecked and drawn white.
        if (!FeatureSwitch.isRecommendEnabled()) {
            recommendButton.setVisibility(View.GONE);
            friendsButton.setClickable(false);
            friendsButton.setChecked(false);
            friendsButton.setTextColor(ActivityCompat.getColor(DoveboxApp.appContext, R.color.white));
        }
        tabButtons = new HashMap<>();
        tabButtons.put("tag_neary",friendsButton);
        tabButtons.put("tag_recommend_room",recommendButton);
        tabButtons.put("tag_find_tryst",trystButton);
        tabButtons.put("tag_rank",rankButton);

        // Each button's listener selects its own map key, so a click routes through selectTab like
        // any other tab change.
        for (Map.Entry<String,RadioButton> entry:tabButtons.entrySet()){
            entry.getValue().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(entry.getKey());
                }
            });
        }
    }

    /**
     * Empty input falls back to recommend; "tag_find_tryst" matches no page, so for it only the
     * check marks change. setCurrentItem fires onPageSelected only when the page changes, so the
     * final updateTabChecks also covers picking the page already shown.
     */
    public void selectTab(String targetTab) {
        if (TextUtils.isEmpty(targetTab)) {
            targetTab = "tag_recommend_room";
        }
        if ("tag_recommend_room".equals(targetTab)) {
            EventTracker.trackLabeled("推荐", "findPeopleP_tabs_choose");
            viewPager.setCurrentItem(0);
        } else if ("tag_neary".equals(targetTab)) {
            EventTracker.trackLabeled("附近", "findPeopleP_tabs_choose");
            viewPager.setCurrentItem(1);
        } else if ("tag_rank".equals(targetTab)) {
            EventTracker.trackLabeled("榜单", "findPeopleP_tabs_choose");
            viewPager.setCurrentItem(2);
        }
        updateTabChecks(targetTab);
    }

    /**
     * Checks the button whose key equals the target and unchecks every other; an unknown key
     * leaves all unchecked, and null entries are skipped.
     */
    private void updateTabChecks(String targetTab) {
        if (TextUtils.isEmpty(targetTab)) {
            targetTab = "tag_recommend_room";
        }
        Set<Map.Entry<String,RadioButton>> entries = tabButtons.entrySet();
        for (Map.Entry<String,RadioButton> entry : entries) {
            if(targetTab.equals(entry.getKey())) {
                if (entry.getValue() == null) continue;
                entry.getValue().setChecked(true);
            } else {
                if (entry.getValue() == null) continue;
                entry.getValue().setChecked(false);
            }
        }
    }

    /**
     * Shows the head of the shared banner list and then removes it, so each call consumes one
     * entry; when the list is empty the banner is hidden, its animation cleared and the host
     * activity told nothing is showing. The host must be an IndexTabHostActivity for the cast to
     * work.
     */
    private void updateTopBanner() {
        List<LabaInfo> list = DoveboxApp.getInstance().getLabaList();
        if (list.isEmpty()) {
            ((IndexTabHostActivity)mActivity).isBannerShowing = false;
            subItemLayout.clearAnimation();
            mainTopLayout.setVisibility(View.GONE);
            return;
        }
        final LabaInfo info = list.get(0);
        // A null head returns without removing it, so it stays at the front.
        if (info == null) {
            return;
        }
        if (info.account_link != null && !TextUtils.isEmpty(info.account_link.account_name)) {
            userNameView.setText(info.account_link.account_name);
            userNameView.setTag(info.account_id);
        }
        // Entries with a target are shown as "sender gives to target" with a photo and
        // description; the rest show their text and a guide message instead.
        if (info.target_id != null && info.targe_link != null) {
            actionView.setText("送给");
            if (!TextUtils.isEmpty(info.targe_link.target_name)) {
                belongUserView.setText(info.targe_link.target_name);
                belongUserView.setTag(info.target_id);
            }
            if (!TextUtils.isEmpty(info.photo_path)) {
                String url = GiftUrls.toFullUrl(info.photo_path);
                FrescoImageLoader.loadImage(photoView, url);
            }
            if (!TextUtils.isEmpty(info.desc)) {
                descView.setText(info.desc);
            }
            belongUserView.setVisibility(View.VISIBLE);
            guideMsgView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
        } else {
            // Blank text is written as empty strings so text from an earlier entry does not
            // linger.
            if (info.desc != null && !TextUtils.isEmpty(info.desc)) {
                actionView.setText(info.desc);
            } else {
                actionView.setText("");
            }
            if (info.guide_link != null && info.guide_link.guide_msg != null && !TextUtils.isEmpty(info.guide_link.guide_msg)) {
                guideMsgView.setText(info.guide_link.guide_msg);
            } else {
                guideMsgView.setText("");
            }
            belongUserView.setVisibility(View.GONE);
            guideMsgView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        }
        mainTopLayout.setVisibility(View.VISIBLE);
        // The listener captures this entry, so tapping opens its guide link, after first sending a
        // logged-out user to login.
        mainTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoveboxApp.getInstance().getCurrentUser() == null){
                    // 跳转到登录界面
                    ActivityLauncher.startForResult(mActivity, Login.class, 1, com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
                }
                if (info.guide_link != null) {
                    BedNavigator.openLink(mActivity, info.guide_link.link);
                }
            }
        });
        // Removal happens only after the views are filled, so the next call shows the following
        // entry.
        list.remove(info);
    }

    /**
     * Marks the banner as showing, starts the repeating animation with this fragment as listener,
     * then fills the first entry right away rather than waiting for a repeat.
     */
    public void showTopBanner() {
        ((IndexTabHostActivity)mActivity).isBannerShowing = true;
        mainTopLayout.setVisibility(View.VISIBLE);
        BannerAnimator.start(subItemLayout, 15000, this);
        updateTopBanner();
    }

    /**
     * Type 1 opens the current user's profile dialog; any other type opens the generic dialog. The
     * last dialog is kept so onDestroy can dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileDialogEvent event) {
        int cmd = event.type;
        if (1 == cmd) {
            showProfileDialog();
        }
        else {
            dialog = DialogUtil.createDialog(getActivity());
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabaEvent event) {
        // getString needs an attached fragment, so events arriving while detached are dropped.
        if (!isAdded()) return;
        // True when the build's channel string contains any of three channel names.
        boolean firstLaba = getString(R.string.app_channel).contains("baidu") ||
                getString(R.string.app_channel).contains("wandoujia")||
                getString(R.string.app_channel).contains("oppo");
        // The banner is suppressed only when the channel matches and the stored switch equals "1";
        // every other case shows it.
        if (firstLaba && !TextUtils.isEmpty(PrefsHelper.getString(BedConstants.KEY_LABA_SWITCH, ""))
                && PrefsHelper.getString(BedConstants.KEY_LABA_SWITCH, "").equals("1")) {

        } else {
            showTopBanner();
        }
    }

    private void showProfileDialog() {
        Bundle data = new Bundle();
        // Opens the dialog on the user's own space with the avatar-upload prompt enabled.
        data.putLong("account_id", accountId);
        data.putBoolean("isMyselfSpace", true);
        data.putBoolean("isShowUploadAvatarDialog", true);
        dialog = DialogUtil.createProfileDialog(getActivity(), data);
        dialog.show();
    }

    /**
     * Creates a fresh fragment for each page; the tag array only sets the page count at three.
     */
    private class FindPersonPagerAdapter extends FragmentStatePagerAdapter {
        private String tabTags[] = new String[] { "tag_recommend_room", "tag_neary", "tag_rank" };
        /**
         * One bundle is reused for every nearby page the adapter creates.
         */
        private Bundle fragmentArgs;

        FindPersonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new CSPersonRecommendFragment();
                case 1: {
                    Fragment fragment = new CSNearbySubLastestFrag();
                    if (fragmentArgs == null) {
                        fragmentArgs = new Bundle();
                    }
                    // The sort index is read when the page is built, so a nearby page created
                    // after a menu choice starts with that choice.
                    fragmentArgs.putInt("frag_index", AppSettings.getInstance().getNearbyTabIndex());
                    fragment.setArguments(fragmentArgs);
                    return fragment;
                }
                case 2:
                    return new RankFragment();
                default:
                    return new CSPersonRecommendFragment();
            }
        }

        @Override
        public int getCount() {
            // Always 3, matching the three cases in getItem.
            return tabTags.length;
        }
    }
}
