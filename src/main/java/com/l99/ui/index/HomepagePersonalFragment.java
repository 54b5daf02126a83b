/*
 * Shows the signed-in user's personal page and routes taps on its rows to other screens. The page
 * covers name, number, balances, VIP state, social counts, gift count, recent visitors and the
 * latest unread friend avatar. onCreate registers a broadcast receiver and EventBus; onCreateView
 * binds the views, shows the cached user at once and starts two independent requests: account
 * balances and the settingspace data. applySettingspace writes several settingspace fields back
 * into the shared current user in DoveboxApp, may show a VIP-expiry reminder, then updates VIP,
 * gift and point views. Later refreshes come from onResume, onHiddenChanged and the EventBus
 * onEventMainThread handlers, with shared counters in AppSession and persisted markers in
 * PrefsHelper.
 */
package com.l99.ui.index;

import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.CSBaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.location.PhoneBindChecker;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.interfaces.ConfirmListener;
import com.l99.msg.IntBox;
import com.l99.msg.broadcast.ClearConfig;
import com.l99.msg.broadcast.ClearFlag;
import com.l99.msg.group.StubGroup;
import com.l99.msg.text.LabelHolder;
import com.l99.msg.text.NameHolder;
import com.l99.msg.time.DurationHolder;
import com.l99.msg.time.MillisHolder;
import com.l99.msg.time.Rect2;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.BeanNotifyUnread;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXSettingspaceResponse;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.UserSettingspace;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.gift.activity.MyPresentListActivity;
import com.l99.ui.index.friendscircle.CSFavoriteActivity;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.ui.personal.AccessListAct;
import com.l99.ui.personal.CSMembersCenterAct;
import com.l99.ui.personal.CSPointShopAct;
import com.l99.ui.personal.CommonAccessListAct;
import com.l99.ui.personal.FreeEarnBedPointActivity;
import com.l99.ui.personal.SettingsCenterAct;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.ui.userinfo.adapter.UserAvatarAdapter;
import com.l99.widget.CSBedValueView;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.HorizontalListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页个人栏目
 *
 */
public class HomepagePersonalFragment extends CSBaseFrag implements View.OnClickListener {

    private TextView tipAddInfo;
    private SimpleDraweeView avatarView;
    private EmojiconTextView nameView;
    private TextView longNoView;
    private CSBedValueView creditView;
    private CSBedValueView moneyView;
    private CSBedValueView pointsView;
    private TextView friendNum;
    private TextView focusNum;
    private TextView focusedNum;
    private TextView newFriendNum;
    private TextView newFocusedNum;
    private TextView vipFlagView;
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so both callbacks must run
     * in pairs.
     */
    private PersonalReceiver receiver;
    private RelativeLayout appRecommendLayout;
    private TextView pointShopView;
    /* vip信息*/
    private ImageView vipLevelUpView;  //升级
    private TextView giftTodayView;
    private TextView giftAllView;
    /* 最近访问好友列表*/
    private HorizontalListView hitsListView;
    FragmentActivity activity;

    /**
     * Avatar path from settingspace; while non-empty, loadAvatar uses it instead of any URL it is
     * given. It is reset to null when the server returns none.
     */
    private String avatarAuthPath;
    private ImageView vipIconView;
    private ImageView vipYearIconView;

    private UserAvatarAdapter hitsAdapter;
    /**
     * Visitor count from AppSession, passed to the visitor list screen on tap and then reset to 0.
     */
    private int newAccessNum;
    /**
     * Set on every tap so the next onResume reloads balances and settingspace after the user
     * returns from the opened screen.
     */
    private boolean pendingRefresh = false;
    private LinearLayout vipLayout;
    /**
     * Lets needsRefreshOnResume skip the first resume, because onCreateView has already started a
     * full load.
     */
    private boolean firstResume = true;
    /**
     * Set true when either request fails; applySettingspace also reuses it as the "VIP close to
     * expiry" flag, resetting it to false before that check.
     */
    boolean loadFailed;
    /**
     * Last AppSession level that triggered a refresh from a SHOW_ALL event, so the same value does
     * not refresh twice.
     */
    private int lastShowCount = 0;
    /**
     * Visit count for which the visitor avatars were last loaded; a SHOW_ALL event with a
     * different AppSession count reloads the list.
     */
    private int accessBaseline = 0;
    /**
     * Read only in onHiddenChanged, where it decides whether settingspace is reloaded when the
     * fragment becomes visible.
     */
    private boolean needsReload = false;
    /**
     * Held in a field so the confirm listener created with it can dismiss it.
     */
    Dialog vipDialog;
    /**
     * Shown while the first settingspace request runs and dismissed on either its success or its
     * failure.
     */
    Dialog loadingDialog;

    private SimpleDraweeView friendAvatar;
    /**
     * Account id of the user behind the unread friend avatar, opened when that avatar is tapped.
     */
    private long unreadId;
    private View friendMsgTip;

    /**
     * Returned by the base class in onCreateView; bindViews reads every view from it, so it must
     * be set first.
     */
    private View rootView;

    /**
     * Looks up every view from rootView and routes each row's clicks to onClick, which dispatches
     * on the view id. The friend avatar gets its listener later, only when there is an avatar to
     * show.
     */
    private void bindViews() {
        RelativeLayout layout_title = (RelativeLayout) rootView.findViewById(R.id.headerlayout);
        tipAddInfo = (TextView) rootView.findViewById(R.id.tip_add_info);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.aaiv_avatar);
        nameView = (EmojiconTextView) rootView.findViewById(R.id.name);
        longNoView = (TextView) rootView.findViewById(R.id.longno);
        View layout_friend = rootView.findViewById(R.id.rl_friend);
        friendNum = (TextView) rootView.findViewById(R.id.friend_num);
        newFriendNum = (TextView) rootView.findViewById(R.id.new_friend_num);
        View layout_focus = rootView.findViewById(R.id.rl_focus);
        focusNum = (TextView) rootView.findViewById(R.id.focus_num);
        View layout_focused = rootView.findViewById(R.id.rl_focused);
        focusedNum = (TextView) rootView.findViewById(R.id.focused_num);
        newFocusedNum = (TextView) rootView.findViewById(R.id.new_foucsed_num);
        layout_friend.setOnClickListener(this);
        layout_focused.setOnClickListener(this);
        layout_focus.setOnClickListener(this);
        RelativeLayout layout_vipcenter = (RelativeLayout) rootView.findViewById(R.id.layout_vipcenter);
        vipFlagView = (TextView) rootView.findViewById(R.id.id_settings_vip_flag);
        vipLevelUpView = (ImageView) rootView.findViewById(R.id.vip_level_up);
        vipLayout = (LinearLayout) rootView.findViewById(R.id.ll_vip);
        vipIconView = (ImageView) rootView.findViewById(R.id.iv_vip);
        vipYearIconView = (ImageView) rootView.findViewById(R.id.iv_vip_year);
        RelativeLayout layout_gift_history = (RelativeLayout) rootView.findViewById(R.id.layout_gift_history);
        giftTodayView = (TextView) rootView.findViewById(R.id.gift_today);
        giftAllView = (TextView) rootView.findViewById(R.id.gift_all);
        RelativeLayout layout_looked_me = (RelativeLayout) rootView.findViewById(R.id.layout_looked_me);
        hitsListView = (HorizontalListView) rootView.findViewById(R.id.hlv);
        RelativeLayout layout_point_shop = (RelativeLayout) rootView.findViewById(R.id.layout_point_shop);
        pointShopView = (TextView) rootView.findViewById(R.id.id_point_shop);
        RelativeLayout layout_mall = (RelativeLayout) rootView.findViewById(R.id.layout_mall);
        RelativeLayout layout_cost_history = (RelativeLayout) rootView.findViewById(R.id.layout_cost_history);
        creditView = (CSBedValueView) rootView.findViewById(R.id.creditView);
        moneyView = (CSBedValueView) rootView.findViewById(R.id.moneyView);
        pointsView = (CSBedValueView) rootView.findViewById(R.id.pointsView);
        RelativeLayout layout_get_bedpoint = (RelativeLayout) rootView.findViewById(R.id.layout_get_bedpoint);
        RelativeLayout layout_my_favorites = (RelativeLayout) rootView.findViewById(R.id.layout_my_favorites);
        RelativeLayout layout_nice_info = (RelativeLayout) rootView.findViewById(R.id.layout_nice_info);
        appRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.layout_app_recommend);
        friendAvatar = (SimpleDraweeView) rootView.findViewById(R.id.friend_avatar);
        friendMsgTip = rootView.findViewById(R.id.friend_msg_tip);
        rootView.findViewById(R.id.layout_friend_msg).setOnClickListener(this);
        layout_title.setOnClickListener(this);
        layout_vipcenter.setOnClickListener(this);
        layout_gift_history.setOnClickListener(this);
        layout_point_shop.setOnClickListener(this);
        layout_mall.setOnClickListener(this);
        layout_cost_history.setOnClickListener(this);
        layout_get_bedpoint.setOnClickListener(this);
        layout_nice_info.setOnClickListener(this);
        appRecommendLayout.setOnClickListener(this);
        layout_my_favorites.setOnClickListener(this);
        layout_looked_me.setOnClickListener(this);
        // Shown here before any request starts; loadSettingSpace dismisses it in both of its
        // callbacks.
        loadingDialog = DialogUtil.showLoadingDialog(activity, "正在加载...");
        // Runs last so the friend avatar and tip views are already bound.
        checkFriendAvatar();
    }

    private void checkFriendAvatar() {//好友动态提示可见时显示未读好友头像
        if (friendMsgTip != null && friendMsgTip.getVisibility() == View.VISIBLE && friendAvatar != null) {
            // Uses the unread data AppSession already holds rather than making a request.
            BeanNotifyUnread.NotifyUnread unread = AppSession.getInstance().getNotifyUnread();
            showFriendAvatar(unread);
        }
    }

    private void initData() {
        // An empty stored recommendation URL hides the row, since tapping it would open that URL
        // in a web view.
        if (TextUtils.isEmpty(PrefsHelper.getString(AppConstants.recommendation, ""))) {
            appRecommendLayout.setVisibility(View.GONE);
        }
        // Cached user data fills the header right away; refreshAll then replaces it with server
        // data.
        showUserInfo();
        refreshAll();
    }

    /**
     * Fills name, number and name colour from the cached current user; with no user the views keep
     * their layout defaults.
     */
    final void showUserInfo() {
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (user != null) {
            nameView.setText(user.name);
            CharSequence s = "床号：" + user.long_no;
            longNoView.setText(s);
            if (user.isVip()) {
                nameView.setTextColor(Color.parseColor("#ee4056"));//如果是VIP，昵称是红色
            } else {
                nameView.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    final void loadUserPhoto() {
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (user != null)
            loadAvatar(user.photo_path);
    }

    private void loadAvatar(String loadUrl) {
        if (!TextUtils.isEmpty(loadUrl)) {
            if (!TextUtils.isEmpty(avatarAuthPath))
                loadUrl = avatarAuthPath;
            if (!loadUrl.contains("http://") && !loadUrl.contains("https://"))
                loadUrl = AvatarUrls.avatar90Url(loadUrl);
            avatarView.setImageURI(Uri.parse(loadUrl));
        }
    }

    /**
     * Starts two requests whose callbacks can arrive in either order; each updates its own views.
     */
    final void refreshAll() {
        loadUserAccount();
        loadSettingSpace();
    }

    /**
     * Fetches settingspace; the response is applied only after the loading dialog is dismissed.
     * Retrofit gives a null body for unsuccessful HTTP codes, and applySettingspace ignores null.
     */
    private void loadSettingSpace() {
        NyxApiClient.getInstance().getSettingspace().enqueue(new ApiCallback<NYXSettingspaceResponse>() {
            @Override
            public void onResponse(Call<NYXSettingspaceResponse> call, Response<NYXSettingspaceResponse> response) {
                final NYXSettingspaceResponse nyxSettingspaceResponse = response.body();
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                applySettingspace(nyxSettingspaceResponse);
            }

            @Override
            public void onFailure(Call<NYXSettingspaceResponse> call, Throwable t) {
                // On failure the avatar falls back to the cached photo, but only while the
                // fragment is attached and its activity is not finishing, since the views belong
                // to it.
                super.onFailure(call, t);
                loadFailed = true;
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                if (isAdded() && activity != null && !activity.isFinishing()) {
                    loadUserPhoto();
                }
            }
        });
    }

    /**
     * Fetches balances; a failure only sets loadFailed and leaves the old values on screen.
     */
    private void loadUserAccount() {
        NyxApiClient.getInstance().getUserAccount().enqueue(new ApiCallback<NYXResponse>() {

            @Override
            public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                final NYXResponse nyxResponse = response.body();
                showAccountPoints(nyxResponse);
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                loadFailed = true;
            }
        });
    }

    /**
     * Skips the update when the fragment is detached or no user is signed in. A null response or
     * data also leaves the old values in place.
     */
    private void showAccountPoints(NYXResponse result) {
        if (isAdded() && DoveboxApp.getInstance().getCurrentUser() != null) {
            if (result != null && result.data != null) {
                creditView.setText(String.valueOf(result.data.points));
                // The money value is cast to int before it is shown.
                moneyView.setText(String.valueOf((int) result.data.longbi_money));
                pointsView.setText(String.valueOf(result.data.bed_money));
            }
        }
    }

    /**
     * Applies settingspace only when the fragment is attached, data is present and a user is
     * signed in. It first copies money, level-up experience, VIP flag and expiry text into the
     * current user and stores it with setUser. Then it fills the counts and avatar, may show the
     * expiry reminder, and updates the VIP, gift and point views.
     */
    private void applySettingspace(NYXSettingspaceResponse settingspaceResponse) {
        if (settingspaceResponse != null) {
            UserSettingspace settingspace = settingspaceResponse.getData();
            if (isAdded() && settingspace != null && DoveboxApp.getInstance().getCurrentUser() != null) {
                updateSpaceInfoFlag(settingspace);
                DoveboxApp.getInstance().getCurrentUser().user_money = settingspace.getLongbi();
                final NYXUser theUser = DoveboxApp.getInstance().getCurrentUser();
                theUser.level_up_exp = settingspace.getLevel_up_exp();
                theUser.vip_flag = settingspace.getVip_flag();
                theUser.vip_expired = settingspace.vip_expired;
                // Stores the changed user so other screens reading the current user see the new
                // VIP and money values.
                DoveboxApp.getInstance().setUser(theUser);
                {
                    // fill user data
                    friendNum.setText("" + settingspace.getFriend_count());
                    focusNum.setText("" + settingspace.getFollowing_count());
                    focusedNum.setText("" + settingspace.getFollower_count());

                    // Storing the auth path before loadAvatar makes later loadUserPhoto calls
                    // prefer it too. Clearing it in the else branch stops a stale path from hiding
                    // the normal photo.
                    if (!TextUtils.isEmpty(settingspace.getAvatar_auth_path())) {
                        avatarAuthPath = settingspace.getAvatar_auth_path();
                        loadAvatar(avatarAuthPath);
                    } else {
                        avatarAuthPath = null;
                        loadUserPhoto();
                    }
                    // The reminder check runs only for VIP users and reuses loadFailed as its
                    // flag, reset to false first.
                    if (theUser.isVip()) {
                        String vip_expired = settingspace.vip_expired;
                        loadFailed = false;
                        if (vip_expired != null && vip_expired.contains("天")) {
                            // Takes the text between the first "剩" and the first "天" as a day
                            // count. For "剩2天" the start is just after "剩" and the substring is
                            // "2", giving day 2, which is within the two-day limit. parseInt needs
                            // that substring to be an integer.
                            int day = Integer.parseInt(vip_expired.subSequence(vip_expired.indexOf("剩") + 1,
                                    vip_expired.indexOf("天")).toString());
                            if (day <= 2) {
                                loadFailed = true;
                            }
                        }
                        // Time left shown in minutes, or in hours with no day part, also counts as
                        // close to expiry.
                        if (vip_expired != null && (vip_expired.contains("分钟") || (vip_expired.contains("小时") && !vip_expired.contains("天")))) {
                            loadFailed = true;
                        }
                        if (loadFailed) {
                            // Date of the last reminder; the default lies far in the past, so the
                            // first check always passes the gap test.
                            String vipLastTime = PrefsHelper.getString("vip_time", "2000-10-10");
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                            String now = f.format(new Date(System.currentTimeMillis()));
                            try {
                                // Both dates are parsed from day-only strings, so only the
                                // calendar-day gap counts. Last shown on day N gives a gap of 1 on
                                // day N+1 and no dialog; on day N+2 the gap is 2 and the dialog
                                // opens.
                                int days = daysBetween(f.parse(vipLastTime), f.parse(now));
                                if (days > 1) {
                                    vipDialog = DialogUtil.showVipRemindDialog(activity, getString(R.string.remind),
                                            vip_expired + "了哦~是否立即充值会员",
                                            R.drawable.logo_vip_center, getString(R.string.recharge), new ConfirmListener() {
                                                @Override
                                                public void confirmListener() {
                                                    vipDialog.dismiss();
                                                    Bundle bundle1 = new Bundle();
                                                    bundle1.putBoolean("from_personal_frag", true);
                                                    Navigator.startActivity(getActivity(), VIPCenterAct.class, bundle1, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                                }
                                            }, null);
                                    vipDialog.show();
                                    // Today's date is saved only when the dialog is actually
                                    // shown, so the gap is counted from the last time the dialog
                                    // was shown.
                                    PrefsHelper.putString("vip_time", now);
                                    PrefsHelper.commit();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    // The VIP type comes from the cached user, since applySettingspace does not
                    // copy it from settingspace.
                    updateVipView(settingspace.getVip_flag(), theUser.vip_type, settingspace.vip_level, settingspace.vip_level_change_flag);
                    // New and total gift counts are cast to int; updateGiftCount acts only on
                    // positive values.
                    updateGiftCount((int) settingspace.new_present_num, (int) settingspace.accept_present_times);
                    pointShopView.setText(String.valueOf(settingspace.points));
                }
            }
        }
    }

    private void updateSpaceInfoFlag(UserSettingspace settingspace) {
        // The server flag alone decides whether the add-info tip is shown.
        int vis = settingspace.isSpace_info_flag() ? View.VISIBLE : View.GONE;
        tipAddInfo.setVisibility(vis);
    }

    /**
     * A vipFlag of 1 is treated as VIP: type 1 shows both the year icon and the VIP icon, and any
     * other type shows only the VIP icon. The level number is shown and saved under "vipLevelNum".
     * Any other flag shows the non-VIP text in grey and hides the level-up icon. The name colour
     * is set here as well, replacing the colour set by showUserInfo.
     */
    private void updateVipView(int vipFlag, int type, int vipLeveNum, int levelUpFlag) {
        vipLayout.setVisibility(View.VISIBLE);
        if (vipFlag == 1) {
            if (type == 1) {
                vipYearIconView.setVisibility(View.VISIBLE);
                vipIconView.setVisibility(View.VISIBLE);
            } else {
                vipYearIconView.setVisibility(View.GONE);
                vipIconView.setVisibility(View.VISIBLE);
            }

            // A level-up flag of 1 shows the icon; other values leave its current visibility
            // unchanged.
            if (levelUpFlag == 1) {
                vipLevelUpView.setVisibility(View.VISIBLE);
            }
            this.vipFlagView.setText("" + vipLeveNum);
            PrefsHelper.putString("vipLevelNum", "" + vipLeveNum);
            PrefsHelper.commit();
            nameView.setTextColor(Color.parseColor("#ee4056")); //如果是VIP，昵称是红色
        } else {
            vipLayout.setBackgroundResource(0);
            KeyboardUtil.setTextIfNotNull(vipFlagView, getString(R.string.settings_novip));
            vipFlagView.setTextColor(Color.parseColor("#858484"));
            vipLevelUpView.setVisibility(View.GONE);
            nameView.setTextColor(Color.parseColor("#333333"));  //不是VIP，昵称是黑色
        }
    }

    /**
     * A positive count of new gifts is saved as the AppSession level, and a SHOW_ALL event is
     * posted. This fragment also receives that event, where lastShowCount stops the same value
     * from causing a second refresh. A positive total replaces the total text; zero or less leaves
     * it unchanged.
     */
    private void updateGiftCount(int todayCount, int allCount) {
        if (todayCount > 0) {
            AppSession.getInstance().setLevel(todayCount);
            EventBus.getDefault().post(new ClearConfig(ClearFlag.SHOW_ALL));
        }
        if (allCount > 0) {
            String level = allCount + "人赠送";
            giftAllView.setText(level);
        }
    }

    /**
     * Moves both dates to local midnight and divides the millisecond gap by 86,400,000, rounding
     * toward zero. Two times on the same day give 0, and the next day gives 1. A later first
     * argument gives a negative result.
     */
    private int daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long time1 = cal.getTime().getTime();
        cal.setTime(bdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long time2 = cal.getTime().getTime();
        return (int) ((time2 - time1) / (1000 * 3600 * 24));
    }

    @Override
    public void onClick(final View v) {
        // Set before the repeated-touch and null checks, so even an ignored tap makes the next
        // onResume reload.
        pendingRefresh = true;
        if (CommonUtils.isRepeatedTouch())
            return;
        if (activity == null)
            return;
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        // Each case opens the screen for the tapped row. Some cases also post a ClearConfig flag
        // before leaving, and some report an analytics event.
        switch (v.getId()) {
            case R.id.headerlayout:
                trackEvent("meP_me_click");
                ActivityLauncher.openUserSpace(activity, user.account_id);
                break;
            case R.id.rl_friend:
                UrlRouter.openRecommendFavorite(activity, 3);
                break;
            case R.id.rl_focus:
                UrlRouter.openRecommendFavorite(activity, 1);
                break;
            case R.id.rl_focused:
                UrlRouter.openRecommendFavorite(activity, 4);
                break;
            case R.id.layout_friend_msg:
                trackEvent("meP_friendCircle_click");
                EventBus.getDefault().post(new ClearConfig(ClearFlag.CLEAR_TIMELINE));
                CSFavoriteActivity.start(getActivity());
                // Once the friend circle is opened, the unread avatar is hidden along with its
                // click handler.
                hideFriendAvatar();
                break;
            case R.id.friend_avatar:
                UrlRouter.openUserSpaceDefault(activity, unreadId, false);
                EventBus.getDefault().post(new ClearConfig(ClearFlag.CLEAR_TIMELINE));
                hideFriendAvatar();
                break;
            case R.id.layout_cost_history:
                trackEvent("meP_myAccount_click");
                if (user != null) {
                    AppUtils.reportEventWithParam("" + user.gender, "click_my_wallet");
                }
                Navigator.startActivity(activity, RechargeActivity.class, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
                break;
            case R.id.layout_vipcenter:
                trackEvent("meP_VIPCenter_click");
                Bundle bundle = new Bundle();
                // The members centre receives the level as the string "-1".
                bundle.putString("vipLevelNum", -1 + "");
                Navigator.startActivity(activity, CSMembersCenterAct.class, bundle, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
                break;
            case R.id.layout_gift_history:
                EventBus.getDefault().post(new ClearConfig(ClearFlag.CLEAR_PRESENT));
                Navigator.startActivity(activity, MyPresentListActivity.class, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
                break;
            case R.id.layout_looked_me:
                EventBus.getDefault().post(new ClearConfig(ClearFlag.CLEAR_LAST_HIT_VISITOR));
                // Resetting the baseline means the next SHOW_ALL event with a non-zero visit count
                // reloads the visitor avatars.
                accessBaseline = 0;
                trackEvent("meP_whoSeenMe_click");
                Bundle looked_bundle = new Bundle();
                looked_bundle.putInt("new_access_num_key", newAccessNum);
                // Signed-in non-VIP users get CommonAccessListAct; VIP users, and the case with no
                // user, get AccessListAct.
                if (user != null && !user.isVip()) {
                    Navigator.startActivity(activity, CommonAccessListAct.class, looked_bundle, R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                } else {
                    Navigator.startActivity(activity, AccessListAct.class, looked_bundle, R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                }
                // Cleared after it is put in the bundle, so the count is handed over only once.
                newAccessNum = 0;
                break;

            case R.id.layout_point_shop:
                if (user != null) {
                    AppUtils.reportEventWithParam(user.gender + "", "sexShopP_pointShop_click");
                }
                Navigator.startActivity(activity, CSPointShopAct.class, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
                break;
            case R.id.layout_mall:
                ActivityLauncher.openMall(activity, false);
                break;
            case R.id.layout_get_bedpoint:
                trackEvent("meP_getPoints_click");
                Navigator.startActivity(activity, FreeEarnBedPointActivity.class, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
                break;
            case R.id.layout_nice_info:
                EventBus.getDefault().post(new ClearConfig(ClearFlag.CLEAR_NEW_ACTIVITY));
                trackEvent("meP_activities_click");
                AppUtils.reportEventWithParam(user.gender + "", "bed_me");
                Navigator.startActivity(activity, NiceActivitiesActivity.class, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
                break;
            case R.id.layout_my_favorites:
                trackEvent("meP_myFavorites_click");
                CSFavoriteActivity.startFromFavorite(getActivity());
                break;
            case R.id.layout_app_recommend:
                trackEvent("meP_recommend_click");
                ActivityLauncher.openWebView(activity, PrefsHelper.getString(AppConstants.recommendation, ""), true);
                break;
            default:
                break;
        }
    }

    private void trackEvent(String event) {
        AppUtils.reportEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here; onClick and the dialogs use this field, and onDestroy
        // unregisters the receiver through it.
        activity = getActivity();
        receiver = new PersonalReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refill_avatar");
        filter.addAction("com.l99.bed.money.changed");
        // The receiver listens for the two actions added above and is unregistered in onDestroy.
        activity.registerReceiver(receiver, filter);  //注册广播接收者
        // Registration turns on the onEventMainThread handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after a tap from this page, or when a balance or point field is still empty.
        if (pendingRefresh || needsRefreshOnResume()) {
            refreshAll();
            pendingRefresh = false;
        }
        // For a signed-in user with no phone number, asks PhoneBindChecker at most once per day.
        // The day is counted as whole days since the epoch in UTC, and the marker key is the
        // user's number followed by a fixed suffix, so each account keeps its own marker.
        if (DoveboxApp.getInstance().getCurrentUser() != null && TextUtils.isEmpty(DoveboxApp.getInstance().getCurrentUser().mobile_phone)) {//如果没有绑定手机号码
            long lastLong = PrefsHelper.getLong(DoveboxApp.getInstance().getCurrentUser().long_no + "last_no_bind_phone_hint", -1);
            long currentLong = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
            if (lastLong != currentLong) {//如果本地不等于当天，去提示绑定手机
                PhoneBindChecker.isPhoneBound(getFragmentManager());
                PrefsHelper.putLong(DoveboxApp.getInstance().getCurrentUser().long_no + "last_no_bind_phone_hint", currentLong);
                PrefsHelper.commit();
            }
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reload happens only when the fragment becomes visible and needsReload is set.
        if (!hidden) {
            if (needsReload)
                loadSettingSpace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId. bindViews must run before initData,
        // because initData writes into the bound views.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        bindViews();
        initData();
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.index_personal_fragment;
    }

    @Override
    protected void setupHeader(final HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle(getString(R.string.personal_str));
        headerBackTopView.setBackVisible(true);
        headerBackTopView.getViewTopBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repeated-click check stops a double tap from posting the event twice.
                if (!CommonUtils.isRepeatedFlash()) {
                    trackEvent("myselfP_back_click");
                    EventBus.getDefault().post(new IntBox(0));
                }
            }
        });
        headerBackTopView.setOptionBackgroundResource(R.drawable.personal_seeting_drawable);
        headerBackTopView.setOptionImageVisible(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("meP_settings_click");
                // Opens the settings centre with the number 74 passed to Navigator.
                Navigator.startActivity(activity, SettingsCenterAct.class, 74,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });
    }

    /**
     * Returns false on the first resume and clears firstResume. On later resumes it returns true
     * if the money, points or point-shop text is empty, for example after a failed load left them
     * unfilled.
     */
    private boolean needsRefreshOnResume() {
        boolean needsUpdate = false;
        if (firstResume) {
            firstResume = false;
        } else {
            String monty = moneyView.getText().toString();
            String points = pointsView.getText().toString();
            String pointShop = pointShopView.getText().toString();
            if (TextUtils.isEmpty(monty) || TextUtils.isEmpty(points)) {
                needsUpdate = true;
            }
            if (TextUtils.isEmpty(pointShop)) {
                needsUpdate = true;
            }
        }
        return needsUpdate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(receiver);
        // The "newActivityIcon" preference is reset to 0 when the fragment is destroyed.
        PrefsHelper.putInt("newActivityIcon", 0);
        PrefsHelper.commit();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the count before loading, because applyHits copies it into accessBaseline on success.
     */
    private void setNewAccessNum(int newAccessNum) {
        this.newAccessNum = newAccessNum;
        loadAccessList();
    }

    /**
     * Loads recent visitors only when a user is signed in. The arguments 1 and 3 are passed
     * unchanged. Failures are left to ApiCallback's default handling.
     */
    private void loadAccessList() {
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            NyxApiClient.getInstance().getAccessList(1, 3).enqueue(new ApiCallback<NYXSettingspaceResponse>() {
                @Override
                public void onResponse(Call<NYXSettingspaceResponse> call, Response<NYXSettingspaceResponse> response) {
                    final NYXSettingspaceResponse result = response.body();
                    applyHits(result);
                }
            });
        }
    }

    /**
     * Updates the list only for a successful, non-empty result. Only then does the baseline move,
     * so an empty or failed load lets the next SHOW_ALL event try again.
     */
    private void applyHits(NYXSettingspaceResponse result) {
        if (result != null) {
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    if (result.getData().getHits() != null) {
                        final List<BedUser> usrs = result.getData().getHits();
                        if (usrs != null && usrs.size() > 0) {
                            updateHitsList(usrs);
                            accessBaseline = newAccessNum;
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the unread user id even when there is no avatar. A value without "http" is turned into
     * a URL by AvatarUrls.avatar200Url. Routing clicks to onClick makes the friend_avatar case
     * open that user's space.
     */
    private void showFriendAvatar(BeanNotifyUnread.NotifyUnread unread) {
        if (unread != null) {
            String avatar = unread.unread_avatar;
            unreadId = unread.unread_id;
            if (!TextUtils.isEmpty(avatar)) {
                if (!avatar.contains("http"))
                    avatar = AvatarUrls.avatar200Url(avatar);
                friendAvatar.setVisibility(View.VISIBLE);
                friendAvatar.setImageURI(Uri.parse(avatar));
                friendAvatar.setOnClickListener(this);
            }
        }
    }

    /**
     * INVISIBLE keeps the avatar's space in the layout. Removing the listener stops a hidden
     * avatar from opening a space.
     */
    private void hideFriendAvatar() {
        friendAvatar.setVisibility(View.INVISIBLE);
        friendAvatar.setOnClickListener(null);
    }

    /**
     * Sizes the strip by visitor count: one gives 52dp wide, two give 90dp (45dp each), and three
     * or more give 135dp, always 32dp tall. The adapter is created on first use and then reused
     * with the new users.
     */
    private void updateHitsList(final List<BedUser> labels) {
        int itemWidth = 0;
        switch (labels.size()) {
            case 1:
                itemWidth = CommonUtils.dpToPx(52f);
                break;
            case 2:
                itemWidth = CommonUtils.dpToPx(45f) * 2;
                break;
            default:
                itemWidth = CommonUtils.dpToPx(135f);
                break;
        }
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(itemWidth, CommonUtils.dpToPx(32f));
        param.addRule(RelativeLayout.LEFT_OF, 1);
        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        hitsListView.setLayoutParams(param);
        if (hitsAdapter == null) {
            hitsAdapter = new UserAvatarAdapter(labels, activity);
            hitsListView.setAdapter(hitsAdapter);
        } else {
            hitsAdapter.setUsers(labels);
        }
    }

    /**
     * Visitor data may have changed, so only the visitor avatars are reloaded.
     */
    public void onEventMainThread(LabelHolder holder) {
        loadAccessList();
    }

    public void onEventMainThread(NameHolder holder) {
        nameView.setText(holder.getName());
    }//更新昵称

    /**
     * Reloads balances and settingspace.
     */
    public void onEventMainThread(Rect2 holder) {
        refreshAll();
    }

    /**
     * Only SHOW_ALL is handled. A refresh runs only when the today-gift view is visible and the
     * AppSession level differs from lastShowCount. The visitor list reloads when the visit count
     * differs from accessBaseline. The friend avatar is then updated from AppSession.
     */
    public void onEventMainThread(ClearConfig clearConfig) {
        if (clearConfig.getClearFlag() == ClearFlag.SHOW_ALL) {
            if (giftTodayView != null && giftTodayView.getVisibility() == View.VISIBLE
                    && lastShowCount != AppSession.getInstance().getLevel()) {
                lastShowCount = AppSession.getInstance().getLevel();
                refreshAll();
            }
            int visitCount = AppSession.getInstance().getVisitCount();
            if (accessBaseline != visitCount) {
                setNewAccessNum(visitCount);
            }
            BeanNotifyUnread.NotifyUnread unread = AppSession.getInstance().getNotifyUnread();
            showFriendAvatar(unread);
        }
    }

    /**
     * Sets the money view straight from the event, without a request.
     */
    public void onEventMainThread(MillisHolder holder) {
        String money = "" + holder.getMillis();
        moneyView.setText(money);
    }

    /**
     * Sets the points view straight from the event, without a request.
     */
    public void onEventMainThread(DurationHolder holder) {
        String bedPoint = "" + holder.getDuration();
        pointsView.setText(bedPoint);
    }

    /**
     * Reloads only settingspace, leaving the balances as they are.
     */
    public void onEventMainThread(StubGroup group) {
        loadSettingSpace();
    }
}
