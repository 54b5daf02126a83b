/*
 * Hosts a three-page ViewPager (recommend, nearby, rank) whose radio buttons stay in sync with the
 * pager, plus a top banner that cycles through queued "laba" entries. Button clicks and swipes
 * both go through selectTab, which moves the pager; page changes call back into selectTab and
 * check the matching button, so both inputs end in the same state. The static pending flags let
 * other code choose the starting tab before the view exists, and restoreTab clears them after
 * reading them. The banner starts in startLabaAnimation, and each animation repeat (callAnimation)
 * takes the next entry from the app-wide list until it is empty. EventBus registration spans
 * onCreate to onDestroy, and CounterHolder events open a dialog.
 */
package com.l99.ui.index;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.anim.LayoutAnimations;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.AnimationListener;
import com.l99.msg.IntBox;
import com.l99.msg.text.CounterHolder;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.LabaInfo;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.gift.url.GiftUrls;
import com.l99.ui.login.Login;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatMainFragment extends BaseFrag implements View.OnClickListener, AnimationListener {

    /**
     * Read and cleared by restoreTab; it wins over pendingFindFriendsTab when both are set.
     */
    public static boolean pendingRankTab = false;
    public static boolean pendingFindFriendsTab = false;
    public ViewPager viewPager;
    /**
     * Tag string to radio button; built in initViews and nulled in onDestroy, so the page
     * listener's lookups depend on initViews having run.
     */
    Map<String, RadioButton> tabButtons;
    /**
     * Pages keyed by pager position (0 recommend, 1 nearby, 2 rank); refreshRank reads key 2 and
     * onHiddenChanged reads key 1.
     */
    final HashMap<Integer, Fragment> fragments = new LinkedHashMap<Integer, Fragment>();
    private ChatMainPagerAdapter pagerAdapter;
    private RadioButton findFriendsButton, recommendButton;
    private ImageView rightFuncIcon;
    /**
     * Last tag passed to selectTab, stored before an empty tag is replaced by the nearby default.
     */
    private String currentTag = "tag_find_friends";
    private LinearLayout subItemLayout;
    private FrameLayout topContainer;
    private TextView userNameView;
    private TextView actionView;
    private TextView belongUserView;
    private TextView guideMsgView;
    private ImageView photoView;
    private TextView descView;
    private Dialog dialog;
    /**
     * Set from the current user in loadUserState; stays 0 when nobody is logged in, and is passed
     * on in the my-space dialog bundle.
     */
    private long accountId = 0;

    @Override
    protected void setHeaderTop(HeaderBackTopView v) {
        v.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEvent(CounterHolder) to receive posts; the unregister in onDestroy balances
        // it.
        EventBus.getDefault().register(this);
        loadUserState();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A dialog still showing when the fragment is destroyed would outlive its window, so it is
        // dismissed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (tabButtons != null) {
            tabButtons.clear();
            tabButtons = null;
        }
        fragments.clear();
        super.onDestroy();
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN pans the window when the soft keyboard opens instead of resizing this layout.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View v = inflater.inflate(R.layout.index_chat_main_frag, container,
                false);
        initViews(v);
        // Must follow initViews, because selectTab calls viewPager.setCurrentItem.
        restoreTab();
        return v;
    }

    /**
     * Each flag is cleared once used, so a later view recreation with no flag set falls back to
     * the recommend tab (page 0).
     */
    public void restoreTab() {
        if (pendingRankTab) {
            pendingRankTab = false;
            selectTab("tag_rank");
        } else if (pendingFindFriendsTab) {
            pendingFindFriendsTab = false;
            selectTab("tag_find_friends");
        } else {
            selectTab("tag_recommend_room");
        }
    }

    @Override
    public void callAnimation(int i) {
        // Runs on each repeat of the loop started in startLabaAnimation; each call shows the next
        // queued entry or hides the banner when none remain.
        Logger2.info("tag", "动画播放完毕repeat+ i:" + i);
        refreshLabaInfo();
    }

    private void loadUserState() {
        // The stored key is dropped each time the fragment is created.
        if (PrefsHelper.contains(AppConstants.keyedSpeedMatchCountAlt)) {
            PrefsHelper.remove(AppConstants.keyedSpeedMatchCountAlt);
        }
        String path = DoveboxApp.getInstance().getCurrentUser() != null
                ? DoveboxApp.getInstance().getCurrentUser().photo_path : null;
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            accountId = DoveboxApp.getInstance().getCurrentUser().account_id;
        }
        // A null path or one of the listed default image names counts as no uploaded photo:
        // ifValidPhotoPath is stored as true in that case and false for any other path.
        if (path == null
                || "02/MjAxNDA0MjcxMjQ0MTBfMTE4LjI0NC4yNTUuMTExXzc2MjExOA==.jpg".equals(path)
                || "male.jpg".equals(path) || "female.jpg".equals(path)
                || "sharehead.jpg".equals(path)) {
            // 没有上传头像
            PrefsHelper.putBoolean(AppConstants.ifValidPhotoPath, true);
        } else {
            PrefsHelper.putBoolean(AppConstants.ifValidPhotoPath, false);
        }
        // One commit persists both the removal and the flag written above.
        PrefsHelper.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_func:
                // isRepeatedFlash drops rapid repeat taps; only a non-repeated tap reports the
                // tab-specific event and posts IntBox(0).
                if (!CommonUtils.isRepeatedFlash()) {
                    if (recommendButton != null && recommendButton.isChecked()) {
                        AppUtils.reportEvent("recommendP_back_click");
                    } else if (findFriendsButton != null && findFriendsButton.isChecked()) {
                        AppUtils.reportEvent("nearbyP_back_click");
                    }
                    EventBus.getDefault().post(new IntBox(0));
                }
                break;
            case R.id.tv_right_func:
                // The reported event depends on the checked tab, with rank as the fallback when
                // neither other button is checked; the login screen opens afterwards in every
                // case.
                if (recommendButton.isChecked()) {
                    AppUtils.reportEvent("recommendP_findUser_click");
                } else if (findFriendsButton.isChecked()) {
                    AppUtils.reportEvent("nearbyP_findUser_click");
                } else {
                    AppUtils.reportEvent("billboardP_findUser_click");
                }
                ActivityLauncher.openLoginForResult(this.getActivity());
                break;

            default:
                break;
        }
    }

    private void initViews(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        findFriendsButton = (RadioButton) v.findViewById(R.id.find_friends);
        recommendButton = (RadioButton) v.findViewById(R.id.recommend);
        RadioButton billboardButton = (RadioButton) v.findViewById(R.id.rank);
        v.findViewById(R.id.rl_left_func).setOnClickListener(this);
        rightFuncIcon = (ImageView) v.findViewById(R.id.tv_right_func);
        rightFuncIcon.setOnClickListener(this);

        subItemLayout = (LinearLayout) v.findViewById(R.id.ll_subitem);
        topContainer = (FrameLayout) v.findViewById(R.id.main_top);
        userNameView = (TextView) v.findViewById(R.id.tv_user);
        actionView = (TextView) v.findViewById(R.id.tv_dongzuo);
        belongUserView = (TextView) v.findViewById(R.id.tv_belonguser);
        guideMsgView = (TextView) v.findViewById(R.id.tv_guide_msg);
        photoView = (ImageView) v.findViewById(R.id.iv_photo);
        descView = (TextView) v.findViewById(R.id.tv_desc);

        // The adapter is created once per fragment instance and reused when the view is rebuilt;
        // the child fragment manager ties page fragments to this fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new ChatMainPagerAdapter(this, getChildFragmentManager());
        }
        // A limit of 1 keeps one page on each side of the current one, so all three pages stay
        // alive while the middle page shows.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes arrive here; selectTab reports the tab and re-sets the already current
                // page, then the button is checked so the radio buttons match. Example: a swipe to
                // position 2 reports the rank tab and checks the rank button.
                switch (position) {
                    case 0:
                        selectTab("tag_recommend_room");
                        tabButtons.get("tag_recommend_room").setChecked(true);
                        break;
                    case 1:
                        selectTab("tag_find_friends");
                        tabButtons.get("tag_find_friends").setChecked(true);
                        break;
                    case 2:
                        selectTab("tag_rank");
                        tabButtons.get("tag_rank").setChecked(true);
                        break;
                    default:
                        break;
                }
            }

        });

        // With recommend disabled, its button is hidden and the nearby button becomes unclickable
        // and unchecked with white text; the pager keeps all three pages.
        if (!SensitiveWordFilter.isRecommendEnabled()) {
            recommendButton.setVisibility(View.GONE);
            findFriendsButton.setClickable(false);
            findFriendsButton.setChecked(false);
            findFriendsButton.setTextColor(getResources().getColor(R.color.white));
        }
        tabButtons = new HashMap<String, RadioButton>(3);
        tabButtons.put("tag_find_friends", findFriendsButton);
        tabButtons.put("tag_recommend_room", recommendButton);
        tabButtons.put("tag_rank", billboardButton);
        // Each button sends its own map key to selectTab; the final loop variable gives every
        // listener its own entry.
        for (final Map.Entry<String, RadioButton> entry : tabButtons.entrySet()) {
            entry.getValue().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(entry.getKey());
                }
            });
        }
    }

    public void selectTab(String newTag) {
        currentTag = newTag;
        // Null or empty falls back to nearby; an unknown non-empty tag changes only currentTag and
        // leaves the pager where it is.
        newTag = TextUtils.isEmpty(newTag) ? "tag_find_friends" : newTag;
        if ("tag_recommend_room".equals(newTag)) {
            AppUtils.reportEventWithParam("推荐", "findPeopleP_tabs_choose");
            viewPager.setCurrentItem(0);
        } else if ("tag_find_friends".equals(newTag)) {
            AppUtils.reportEventWithParam("附近", "findPeopleP_tabs_choose");
            viewPager.setCurrentItem(1);
        } else if ("tag_rank".equals(newTag)) {
            AppUtils.reportEventWithParam("榜单", "findPeopleP_tabs_choose");
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Acts only while the rank page (position 2) is current, and casts that map entry to
     * RankFragment.
     */
    public void refreshRank() {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 2) {
                ((RankFragment) fragments.get(2)).refreshTabs();
            }
        }
    }

    /**
     * Takes entries from the front of the shared list, showing entry 0 and removing it, so each
     * animation repeat shows the next one. An empty list clears the host activity's isLabaSent,
     * stops the animation and hides the banner.
     */
    private void refreshLabaInfo() {
        final List<LabaInfo> labaList = DoveboxApp.getInstance().getLabaList();
        if (labaList.isEmpty()) {
            ((IndexTabHostActivity) mActivity).isLabaSent = false;
            subItemLayout.clearAnimation();
            topContainer.setVisibility(View.GONE);
            return;
        }
        final LabaInfo info = labaList.get(0);
        if (info != null) {
            if (info.account_link != null && !TextUtils.isEmpty(info.account_link.account_name)) {
                userNameView.setText(info.account_link.account_name);
                userNameView.setTag(info.account_id);
            }
            // With both target id and target link present, the gift layout shows sender, "送给",
            // receiver, gift image and description and hides the guide message; otherwise desc
            // becomes the action text, the guide message shows, and receiver, image and
            // description are hidden.
            if (info.target_id != null && info.targe_link != null) {
                actionView.setText("送给");
                if (!TextUtils.isEmpty(info.targe_link.target_name)) {
                    belongUserView.setText(info.targe_link.target_name);
                    belongUserView.setTag(info.target_id);
                }
                if (!TextUtils.isEmpty(info.photo_path)) {
                    // The gift image URL is built from photo_path by GiftUrls.getBigGiftUrl.
                    String url = GiftUrls.getBigGiftUrl(info.photo_path);
                    ImageLoader2.getInstance().displayImage(url, photoView,
                            ImageOptions.giftImageOptions());
                }
                if (!TextUtils.isEmpty(info.desc)) {
                    descView.setText(info.desc);
                }
                belongUserView.setVisibility(View.VISIBLE);
                guideMsgView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
            } else {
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

            topContainer.setVisibility(View.VISIBLE);
            // The listener is replaced for every entry and keeps that entry; a tap with no
            // logged-in user opens Login, and a guide link is routed as well, so both can happen
            // on one tap.
            topContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (DoveboxApp.getInstance().getCurrentUser() == null) {
                        Navigator.startActivity(mActivity, Login.class, 1,
                                R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                    }
                    if (info.guide_link != null) {
                        UrlRouter.routeUrl(mActivity, info.guide_link.link);
                    }
                }

            });
            // Removal happens only after the entry has been shown, which moves the queue on for
            // the next repeat.
            labaList.remove(info);
        }
    }

    /**
     * Sets the host activity's flag, then starts a loop of 15 * 1000 = 15000 ms with this fragment
     * as listener; the direct refreshLabaInfo shows the first entry without waiting for a repeat.
     */
    public void startLabaAnimation() {
        ((IndexTabHostActivity) mActivity).isLabaSent = true;
        topContainer.setVisibility(View.VISIBLE);
        LayoutAnimations.startLoopAnimation(subItemLayout, 15 * 1000, this);
        refreshLabaInfo();
    }

    // 百度、豌豆荚、oppo渠道在fakeBaidu标记为"1"时不显示喇叭
    public void showLabaIfAllowed() {
        // getString needs an attached fragment, so nothing runs before it is added.
        if (isAdded()) {
            // The channel resource string is checked for three substrings; on a matching channel a
            // stored fakeBaidu value of exactly "1" suppresses the banner, and any other value or
            // channel starts it.
            boolean isBDChannel = getString(R.string.app_channel).contains("baidu")
                    || getString(R.string.app_channel).contains("wandoujia")
                    || getString(R.string.app_channel).contains("oppo");
            if (isBDChannel) {
                if (!TextUtils.isEmpty(PrefsHelper
                        .getString(AppConstants.fakeBaidu, ""))
                        && PrefsHelper.getString(AppConstants.fakeBaidu, "")
                        .equals("1")) {
                    return;
                }
            }
            startLabaAnimation();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When shown again, page 1 gets a visible hint, but only with more than one stored
            // page and a non-null entry at key 1.
            if (fragments.size() > 1 && fragments.get(1) != null) {
                fragments.get(1).setUserVisibleHint(true);
            }
        }
    }

    /**
     * 值为1时打开我的空间，否则弹出对话框
     *
     * @param event
     */
    public void onEvent(CounterHolder event) {
        // The dialog field is overwritten each time, so onDestroy can dismiss only the most
        // recently created dialog.
        if (1 == event.total) {
            openMySpaceDialog();
        } else {
            dialog = DialogUtil.create(getActivity());
            dialog.show();
        }
    }

    /**
     * 使用dialog打开我的空间
     */
    private void openMySpaceDialog() {
        // account_id comes from loadUserState and is 0 without a user; both boolean flags are
        // always true here.
        Bundle bundle = new Bundle();
        bundle.putLong("account_id", accountId);
        bundle.putBoolean("isMyselfSpace", true);
        bundle.putBoolean("isShowUploadAvatarDialog", true);
        dialog = DialogUtil.create(getActivity(), bundle);
        dialog.show();
    }
}
