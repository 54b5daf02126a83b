/*
 * Shows the signed-in user's personal page: avatar, name, number, VIP badges, gold and bed-point
 * balances, gift counts, points and recent visitor avatars, plus rows that open other screens.
 * When the view is built, the views are bound first, then initData starts the loads. These are a
 * Retrofit money request, a Volley settingspace request, a synchronous read of the cached user,
 * and a last-hits request. A positive last-hits count triggers a second request for visitor
 * avatars. Network callbacks touch views only while the fragment is added, and the settingspace
 * handler writes VIP and exp fields back into the app's shared current user. EventBus handlers and
 * a broadcast receiver, registered in onCreate and released in onDestroy, push avatar, name,
 * balance and badge changes in, and onResume may refresh again or show a once-a-day phone binding
 * dialog.
 */
package com.l99.ui.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.api.CommentService;
import com.l99.base.BaseAct;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.net.ErrorMessages;
import com.l99.bedutils.net.NetworkUtil;
import com.l99.bedutils.view.ClickGuard;
import com.l99.bedutils.ui.CountryPicker;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.UrlBuilder;
import com.l99.events.account.BedBalanceEvent;
import com.l99.events.account.GoldEvent;
import com.l99.events.account.NewAccessCountEvent;
import com.l99.events.account.RefreshEvent;
import com.l99.events.main.NewActivityEvent;
import com.l99.events.main.TabBadgeEvent;
import com.l99.events.user.AvatarEvent;
import com.l99.events.user.NicknameEvent;
import com.l99.interfaces.ConfirmListener;
import com.l99.nyx.common.NyxNavigator;
import com.l99.nyx.common.PrefKeys;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXSettingspaceResponse;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.UserSettingspace;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.ui.gift.activity.MyPresentListActivity;
import com.l99.ui.personal.AccessListAct;
import com.l99.ui.personal.CSGoodFriendsAct;
import com.l99.ui.personal.CSMembersCenterAct;
import com.l99.ui.personal.CSPointShopAct;
import com.l99.ui.personal.CommonAccessListAct;
import com.l99.ui.personal.FreeEarnBedPointActivity;
import com.l99.ui.personal.SettingsCenterAct;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.ui.userinfo.adapter.UserAvatarAdapter;
import com.l99.utils.ActivityNavigator;
import com.l99.utils.AppPrefs;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.HorizontalListView;
import com.l99.widget.Toaster;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonalFragment extends BaseFrag implements View.OnClickListener {
    private View rootView;
    private RelativeLayout headerLayout;
    private SimpleDraweeView avatarView;
    private EmojiconTextView nameView;
    private TextView longNoView;
    private RelativeLayout vipCenterLayout;
    private TextView vipFlagView;
    private ImageView vipLevelUpView;
    private RelativeLayout giftHistoryLayout;
    private TextView giftTodayView, giftAllView;  //当日礼物，全部礼物
    private RelativeLayout pointShopLayout;
    private RelativeLayout mallLayout;
    private RelativeLayout costHistoryLayout;
    private TextView goldNumView;
    private TextView bedPointView;
    private RelativeLayout getBedPointLayout;
    private RelativeLayout niceInfoLayout;
    private ImageView newActivityIcon;
    private ImageView vipIcon,vipYearIcon;
    private RelativeLayout appRecommendLayout;
    TextView pointsView;
    private RelativeLayout lookedMeLayout;
    private HorizontalListView hitsListView;
    private ImageView newAccessIcon;
    /**
     * Count of new visitors taken from the last-hits response; showNewAccess sets it,
     * hideNewAccess clears it, and the looked-me row passes it to the access list screen under
     * new_access_num_key.
     */
    private int newAccessNum;
    /**
     * Created on the first showHits call and bound to hitsListView; later calls hand it a new list
     * through setUsers instead of building a new adapter.
     */
    private UserAvatarAdapter hitsAdapter;

    /**
     * Snapshot of the app's current user, taken in refreshUser; other methods read the live user
     * from DoveboxApp directly.
     */
    private NYXUser user;
    private RelativeLayout friendsLayout;
    private RelativeLayout favoritesLayout;
    private LinearLayout vipLayout;

    /**
     * Sent as the vipLevelNum extra when the VIP center row is clicked; it starts at -1.
     */
    private int vipLevel = -1;
    private View pointShopLine;
    private View mallLine;
    private View appRecommendLine;
    /**
     * Set when the point shop is opened so that the next onResume reloads balances and points;
     * onResume clears it after calling refresh.
     */
    private boolean pointShopClicked = false;
    /**
     * Built in onCreate with this fragment, registered on the host activity for three actions, and
     * unregistered in onDestroy.
     */
    private PersonalBroadcastReceiver receiver;

    /**
     * Set to true when the money request or the settingspace request fails; for VIP users the
     * settingspace handler recomputes it from the remaining-time text.
     */
    boolean vipExpiredFlag;

    /**
     * Lets shouldRefresh skip the first onResume, because initData already called refresh when the
     * view was created.
     */
    private boolean firstResume = true;

    /**
     * Last count received in a NewAccessCountEvent; while the gift badge is visible, an event
     * carrying the same count does not trigger another refresh.
     */
    private int lastCount = 0;

    /**
     * Styles the title as a 72x20 dp tab. The back button switches the host to tab 0 and ignores
     * rapid double taps. The option button opens the settings screen for a result, using the host
     * activity as the caller.
     */
    @Override
    protected void setHeaderTop(HeaderBackTopView topView) {
        TextView textView = topView.getTitleView();
        textView.setBackgroundResource(R.drawable.btn_top_checked_background);
        RelativeLayout.LayoutParams topViewlayoutparams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        topViewlayoutparams.width = ClickGuard.dip2px(72.0F);
        topViewlayoutparams.height = ClickGuard.dip2px(20.0F);
        textView.setTextColor(getResources().getColor(R.color.bg_header));

        topView.setTitle(getString(R.string.personal_str));
        topView.setBackVisible(true);
        topView.getViewTopBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastDoubleClick()) {
                    EventTracker.onEvent(getActivity(), "myselfP_back_click");
                    // The host instance can be absent, so the tab switch is skipped rather than
                    // dereferencing null.
                    if (null != IndexTabHostActivity.getInstance()) {
                        IndexTabHostActivity.getInstance().switchTab(0);
                    }
                }
            }
        });
        topView.setOptionBackgroundResource(R.drawable.personal_seeting_drawable);
        topView.setOptionImageVisible(new View.OnClickListener() {// 设置
            @Override
            public void onClick(View view) {
                EventTracker.onEvent(mActivity, "meP_settings_click");
                ActivityNavigator.startForResult(mActivity, SettingsCenterAct.class,
                        74, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
            }
        });

    }

    /**
     * initViews must run before initData, because the loaders started by initData write into the
     * views it binds; the layout is inflated unattached so the base fragment can place the
     * returned root itself.
     */
    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.index_personal_fragment, container, false);
        initViews();
        initData();
        return rootView;
    }

    private void initViews() {
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.headerlayout);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.aaiv_avatar);
        nameView = (EmojiconTextView) rootView.findViewById(R.id.name);
        longNoView = (TextView) rootView.findViewById(R.id.longno);
        avatarStatusView = (TextView) rootView.findViewById(R.id.avatar_status);


        vipCenterLayout = (RelativeLayout) rootView.findViewById(R.id.layout_vipcenter);
        vipFlagView = (TextView) rootView.findViewById(R.id.id_settings_vip_flag);
        vipLevelUpView = (ImageView) rootView.findViewById(R.id.vip_level_up);
        vipLayout = (LinearLayout) rootView.findViewById(R.id.ll_vip);
        vipIcon = (ImageView) rootView.findViewById(R.id.iv_vip);
        vipYearIcon = (ImageView) rootView.findViewById(R.id.iv_vip_year);
        giftHistoryLayout = (RelativeLayout) rootView.findViewById(R.id.layout_gift_history);
        giftTodayView = (TextView) rootView.findViewById(R.id.gift_today);
        giftAllView = (TextView) rootView.findViewById(R.id.gift_all);
        lookedMeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_looked_me);
        hitsListView = (HorizontalListView) rootView.findViewById(R.id.hlv);
        newAccessIcon = (ImageView) rootView.findViewById(R.id.iv_new_access);
        pointShopLayout = (RelativeLayout) rootView.findViewById(R.id.layout_point_shop);
        pointShopLine = rootView.findViewById(R.id.point_shop_line);
        pointsView = (TextView) rootView.findViewById(R.id.id_point_shop);
        mallLayout = (RelativeLayout) rootView.findViewById(R.id.layout_mall);
        mallLine = rootView.findViewById(R.id.mall_line);
        // When the app reports the mall hidden, both the row and its divider are removed so no
        // stray line remains.
        if (DoveboxApp.getInstance().isMallHidden()) {
            mallLayout.setVisibility(View.GONE);
            mallLine.setVisibility(View.GONE);
        }
        costHistoryLayout = (RelativeLayout) rootView.findViewById(R.id.layout_cost_history);
        goldNumView = (TextView) rootView.findViewById(R.id.id_settings_gold_num);
        bedPointView = (TextView) rootView.findViewById(R.id.id_settings_bed_point);
        getBedPointLayout = (RelativeLayout) rootView.findViewById(R.id.layout_get_bedpoint);

        friendsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_my_friends);
        favoritesLayout = (RelativeLayout) rootView.findViewById(R.id.layout_my_favorites);

        niceInfoLayout = (RelativeLayout) rootView.findViewById(R.id.layout_nice_info);
        newActivityIcon = (ImageView) rootView.findViewById(R.id.iv_new_activity);
        // The new-activity dot is restored from the preference, where 1 means show; onDestroy
        // writes 0 back, so the stored 1 lasts only until this fragment is destroyed.
        if (AppPrefs.getInt("newActivityIcon", 0) == 1) {
            newActivityIcon.setVisibility(View.VISIBLE);
        }
        appRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.layout_app_recommend);
        appRecommendLine=rootView.findViewById(R.id.line_app_recommend);
        // Every row routes to this fragment's onClick, which dispatches on the view id.
        headerLayout.setOnClickListener(this);
        vipCenterLayout.setOnClickListener(this);
        giftHistoryLayout.setOnClickListener(this);
        pointShopLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        costHistoryLayout.setOnClickListener(this);
        getBedPointLayout.setOnClickListener(this);
        niceInfoLayout.setOnClickListener(this);
        appRecommendLayout.setOnClickListener(this);
        lookedMeLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);
        favoritesLayout.setOnClickListener(this);
        // The newer-guide overlay keyed by this class's simple name is requested only when the
        // host is a BaseAct.
        if (mActivity instanceof BaseAct) {
            ((BaseAct) mActivity).addNewerGuide(PersonalFragment.class.getSimpleName());
        }
    }

    /**
     * Hides the app-recommend row and its divider when no URL is stored, so the click case further
     * down always has a URL. It then starts the loads: refresh and fetchHits are asynchronous,
     * while refreshUser fills the views at once from the cached user.
     */
    private void initData() {
        if (TextUtils.isEmpty(AppPrefs.getString(PrefKeys.APP_RECOMMEND_URL, ""))) {
            appRecommendLayout.setVisibility(View.GONE);
            appRecommendLine.setVisibility(View.GONE);
        }
        refresh();
        refreshUser();
        fetchHits();
    }

    /**
     * Shown when the settingspace data reports avatar status 0 (under review); hidden for null or
     * any other status.
     */
    TextView avatarStatusView;
    /**
     * When non-empty, this path replaces the user's own photo path in loadAvatar; the settingspace
     * handler sets it, or resets it to null when the response has none.
     */
    String avatarAuthPath;
    /**
     * Kept in a field so that the confirm listener, which is created before the dialog exists, can
     * dismiss it.
     */
    Dialog remindDialog;

    /**
     * Leaves the views as they are when there is no current user. Otherwise it fills avatar, name
     * and number, and colours the name red for vip_flag 1 and dark grey for anything else, the
     * same colours showVip applies later.
     */
    void refreshUser() {
        user = DoveboxApp.getInstance().getCurrentUser();
        if (null != user) {
            loadAvatar(user.photo_path);
            nameView.setText(user.name);
            longNoView.setText("床号：" + user.long_no);

            if (user.vip_flag == 1) {
                nameView.setTextColor(Color.parseColor("#ee4056"));
            } else {
                nameView.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    private void loadAvatar(String photoPath) {
        if (!TextUtils.isEmpty(photoPath)) {
            String power;
            if (!photoPath.contains("http://")) {
                power = UrlBuilder.getAvatarUrl(photoPath);
            } else {
                power = photoPath;
            }
            if (!TextUtils.isEmpty(avatarAuthPath)) {
                power = UrlBuilder.getAvatarUrl(avatarAuthPath);
            }
            avatarView.setImageURI(Uri.parse(power));
        }
    }

    /**
     * Fires two independent requests whose callbacks may arrive in either order. One fills gold
     * and bed points, and the other fills VIP state, gift counts, points and avatar status.
     */
    public void refresh() {
        fetchSettings();
        /**
         * 获取当日礼物、全部礼物、我的访问
         */
        CommentService.getInstance().requestSettingspace(this, settingsListener(), newAccessErrorListener());
    }

    /**
     * 获取金币、床点
     */
    private void fetchSettings() {
        // Retrofit calls onResponse for any HTTP reply, so the body can be null; showGold checks
        // for that.
        ApiService.getApi().getMoney().enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                showGold(response.body());
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                // A failed money request marks the VIP state as expiring; the next settingspace
                // success for a VIP user recomputes the flag.
                vipExpiredFlag = true;
            }
        });
    }

    /**
     * 设置金币、床点
     *
     * @param settingsResponse
     */
    private void showGold(NYXResponse settingsResponse) {
        // The callback can arrive after the fragment is detached or the user signed out; in either
        // case nothing is written. The (int) cast drops any fractional part of longbi_money.
        if (isAdded()) {
            if (DoveboxApp.getInstance().getCurrentUser() == null) return;
            if (null != settingsResponse) {
                if (settingsResponse.data != null) {
                    goldNumView.setText(String.valueOf((int) settingsResponse.data.longbi_money));
                    bedPointView.setText(String.valueOf(settingsResponse.data.bed_money));
                }
            }
        }
    }

    /**
     * 获取当日礼物、全部礼物、我的访问
     *
     * @return
     */
    private Response.Listener<NYXSettingspaceResponse> settingsListener() {
        // Returns a new Volley listener on each call; the inner handleSettings does all the work
        // on the main thread.
        return new Response.Listener<NYXSettingspaceResponse>() {
            @Override
            public void onResponse(NYXSettingspaceResponse response) {
                handleSettings(response);
            }

            public void handleSettings(NYXSettingspaceResponse response) {
                UserSettingspace data = response.getData();
                if (isAdded()) {
                    if (data != null) {
                        // The returned money, level-up exp, VIP flag and expiry text are copied
                        // into the shared current user and stored back with setUser, so other
                        // screens see the fresh values.
                        if (DoveboxApp.getInstance().getCurrentUser() == null) return;
                        DoveboxApp.getInstance().getCurrentUser().user_money = data.getLongbi();
                        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
                        // app exp update
                        user.level_up_exp = data.getLevel_up_exp();
                        user.vip_flag = data.getVip_flag();
                        user.vip_expired = data.vip_expired;
                        DoveboxApp.getInstance().setUser(user);
                        if (data.getAvatar_status() != null && data.getAvatar_status() == 0) {//审核中
                            avatarStatusView.setVisibility(View.VISIBLE);
                        } else {
                            avatarStatusView.setVisibility(View.GONE);
                        }

                        // An empty auth path is normalised to null, so loadAvatar falls back to
                        // the user's own photo.
                        if (!TextUtils.isEmpty(data.getAvatar_auth_path())) {
                            avatarAuthPath = data.getAvatar_auth_path();
                        } else {
                            avatarAuthPath = null;
                        }
                        /**check vip status **/
                        if (user.vip_flag == 1) {
                            String vipExpired = data.vip_expired;
                            vipExpiredFlag = false;
                            if (vipExpired != null && vipExpired.contains("天")) {
                                // The days remaining are read from between the character after 剩
                                // and the 天 character. For example, text ending in 剩5天 parses to 5
                                // and leaves the flag false, while 剩2天 parses to 2 and sets it.
                                int expDay = Integer.parseInt(vipExpired.subSequence(vipExpired.indexOf("剩") + 1, vipExpired.indexOf("天")).toString());
                                if (expDay <= 2) {
                                    vipExpiredFlag = true;
                                }
                            }
                            // Text in minutes, or in hours with no day part, means less than a day
                            // remains, so the flag is set here as well.
                            if (vipExpired != null && (vipExpired.contains("分钟") || (vipExpired.contains("小时") && !vipExpired.contains("天")))) {
                                vipExpiredFlag = true;
                            }
                            // The reminder is throttled by the date stored under vip_time, which
                            // defaults to 2000-10-10, so the first flagged visit always shows the
                            // dialog. Because vip_time is rewritten on every flagged visit, the
                            // dialog needs a gap of two or more calendar days since the previous
                            // flagged visit, not since the previous dialog.
                            if (vipExpiredFlag) {
                                String vipTime = AppPrefs.getString("vip_time", "2000-10-10");
                                // Formatting the current time and parsing it back drops the time
                                // of day, so both dates compared below are plain calendar dates in
                                // the default time zone.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String systemTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                                try {
                                    int days = daysBetween(simpleDateFormat.parse(vipTime), simpleDateFormat.parse(systemTime));
                                    if (days > 1) {
                                        // The message is the server's expiry text followed by a
                                        // recharge prompt. Confirming dismisses the dialog and
                                        // opens the VIP center with from_personal_frag set to
                                        // true; no cancel listener is passed.
                                        remindDialog = DialogUtil.createDialog(mActivity, getString(R.string.remind),
                                                vipExpired + "了哦~是否立即充值会员", R.drawable.logo_vip_center, getString(R.string.recharge), new ConfirmListener() {
                                                    @Override
                                                    public void confirmListener() {
                                                        remindDialog.dismiss();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putBoolean("from_personal_frag", true);
                                                        ActivityNavigator.start(getActivity(), VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                                    }
                                                }, null);
                                        remindDialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppPrefs.putString("vip_time", systemTime);
                                AppPrefs.commit();
                            }
                        }
                        // The VIP flag and level come from this response, but the VIP type comes
                        // from the cached user. The gift counts are cast to int before
                        // showGiftBadge uses them.
                        showVip(data.getVip_flag(), user.vip_type, data.vip_level, data.vip_level_change_flag);
                        showGiftBadge((int) data.new_present_num, (int) data.accept_present_times);
                        pointsView.setText(String.valueOf(data.points));
                        // When the response has no auth path, avatarAuthPath is null and
                        // loadAvatar returns without touching the image, so the current avatar
                        // stays.
                        loadAvatar(avatarAuthPath);
                    }
                }
            }
        };
    }

    /**
     * @param vipFlag        "0":非VIP  "1":是VIP
     * @param vipType        收费类型1:包年
     * @param level          VIP等级
     * @param levelChangeFlag "0":等级没有变化  "1":有变化,是一个提醒标志位
     */
    void showVip(int vipFlag, int vipType, int level, int levelChangeFlag) {
        vipLayout.setVisibility(View.VISIBLE);
        if (vipFlag == 1) {
            if (vipType == 1) {
                vipYearIcon.setVisibility(View.VISIBLE);
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipYearIcon.setVisibility(View.GONE);
                vipIcon.setVisibility(View.VISIBLE);
            }
            if (levelChangeFlag == 1) {
                vipLevelUpView.setVisibility(View.VISIBLE);
            }
            vipFlagView.setText(String.valueOf(level));
            AppPrefs.putString("vipLevelNum", "" + level);
            AppPrefs.commit();
            nameView.setTextColor(Color.parseColor("#ee4056"));

        } else {
            vipLayout.setBackgroundResource(0);
            KeyboardUtil.setText(vipFlagView, getString(R.string.settings_novip));
            vipFlagView.setTextColor(Color.parseColor("#858484"));
            vipLevelUpView.setVisibility(View.GONE);
            nameView.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * 显示礼物badge
     *
     * @param count：当日礼物数
     * @param allCount：全部礼物数
     */
    private void showGiftBadge(int count, int allCount) {
        if (count > 0) {
            giftTodayView.setVisibility(View.VISIBLE);
            if (count < 10) {
                giftTodayView.setBackgroundResource(R.drawable.bg_main_circle);
            } else {
                giftTodayView.setBackgroundResource(R.drawable.bg_main_round_corner);
            }
            giftTodayView.setText(count > 99 ? "99+" : ("" + count));
        } else {
            giftTodayView.setVisibility(View.GONE);
        }
        // Padding is reset after the background change because setting a drawable background can
        // apply the drawable's own padding to the view.
        giftTodayView.setPadding(0, 0, 0, 0);

        if (allCount > 0) {
            giftAllView.setText(allCount + "人赠送");
        }
    }

    /**
     * 此函数计算两个日期相差的天数
     */
    public int daysBetween(Date vipTime, Date systemTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(vipTime);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(systemTime);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        return (int) ((cal1.getTime().getTime() - cal.getTime().getTime()) / (1000 * 3600 * 24));
    }

    /**
     * Rapid taps and a missing host activity end the handler early, before any row opens a screen.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.headerlayout:
                EventTracker.onEvent(mActivity, "meP_me_click");
                if (DoveboxApp.getInstance().getCurrentUser() != null)
                    NyxNavigator.startUserSpace(mActivity, Long.valueOf(DoveboxApp.getInstance().getCurrentUser().account_id));
                break;
            case R.id.layout_cost_history:  //我的钱包
                EventTracker.onEvent(mActivity, "meP_myAccount_click");
                if (DoveboxApp.getInstance().getCurrentUser() != null)
                    EventTracker.onGenderEvent(mActivity, DoveboxApp.getInstance().getCurrentUser().gender + "", "click_my_wallet");
                ActivityNavigator.start(mActivity, RechargeActivity.class,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.layout_vipcenter:  //vip会员中心
                EventTracker.onEvent(mActivity, "meP_VIPCenter_click");
                Bundle vipCenterBundle = new Bundle();
                vipCenterBundle.putString("vipLevelNum", "" + vipLevel);
                ActivityNavigator.start(mActivity, CSMembersCenterAct.class,
                        vipCenterBundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.layout_gift_history:  //我的礼物
                EventTracker.onEvent(mActivity, "meP_myGift_click");
                // Opening the gift list first clears every gift badge: the local view, the host's
                // newGiftCount (which assumes the host is IndexTabHostActivity), the tab badge
                // through an EventBus event, and listeners of the close broadcast.
                giftTodayView.setVisibility(View.GONE);
                ((IndexTabHostActivity) mActivity).newGiftCount = 0;
                EventBus.getDefault().post(new TabBadgeEvent(0));
                mActivity.sendBroadcast(new Intent("ACTION_BED_NEW_GIFT_CLOSE"));
                ActivityNavigator.start(mActivity, MyPresentListActivity.class,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.layout_my_friends:  //我的好友
                ActivityNavigator.start(getActivity(), CSGoodFriendsAct.class, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
                break;
            case R.id.layout_looked_me: //谁看过我
                if (DoveboxApp.getInstance().getCurrentUser() != null)
                    EventTracker.onEvent(mActivity, "messageP_reviewdMe_click");
                Bundle bundle = new Bundle();
                bundle.putInt("new_access_num_key", newAccessNum);
                // Users with vip_flag other than 1 get the common access list. VIP users get the
                // full list, and so does the case with no current user, which falls to the else
                // branch.
                if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().vip_flag != 1) {
                    ActivityNavigator.start(mActivity, CommonAccessListAct.class, bundle,
                            R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else {
                    ActivityNavigator.start(mActivity, AccessListAct.class, bundle,
                            R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                // Opening the visitor list resets the recorded count that handleHits stored.
                newAccessRecorded = 0;
                break;
            case R.id.layout_point_shop:  //积分商城
                EventTracker.onEvent(mActivity, "meP_bonusMall_click");
                if (DoveboxApp.getInstance().getCurrentUser() != null)
                    EventTracker.onGenderEvent(mActivity, DoveboxApp.getInstance().getCurrentUser().gender + "", "Click_Score_Shop");
                // Marks the point shop as visited so that the balances and points reload when the
                // user returns.
                pointShopClicked = true;
                ActivityNavigator.start(mActivity, CSPointShopAct.class,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.layout_mall:  //商城
                NyxNavigator.startMall(mActivity, false);
                break;
            case R.id.layout_get_bedpoint:  //免费赚取床点
                EventTracker.onEvent(mActivity, "meP_getPoints_click");
                if (DoveboxApp.getInstance().getCurrentUser() != null)
                    EventTracker.onGenderEvent(mActivity, DoveboxApp.getInstance().getCurrentUser().gender + "", "click_free_chuangdian");
                ActivityNavigator.start(mActivity, FreeEarnBedPointActivity.class, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
                break;
            case R.id.layout_nice_info: //精彩活动
                EventTracker.onEvent(mActivity, "meP_activities_click");
                if (DoveboxApp.getInstance().getCurrentUser() != null)
                    EventTracker.onGenderEvent(mActivity, DoveboxApp.getInstance().getCurrentUser().gender + "", "bed_me");
                ActivityNavigator.start(mActivity, NiceActivitiesActivity.class,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.layout_my_favorites:// 我的收藏
                EventTracker.onEvent(getActivity(), "meP_myFavorites_click");
                ActivityNavigator.start(getActivity(), CSFavoriteActivity.class,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.layout_app_recommend: //应用推荐
                EventTracker.onEvent(mActivity, "meP_recommend_click");
                // initData hides this row when the stored URL is empty, so a visible row always
                // has a URL here.
                NyxNavigator.startWeb(mActivity, AppPrefs.getString(PrefKeys.APP_RECOMMEND_URL, ""), true);
                break;
        }
    }

    /**
     * Registers the receiver for three actions and subscribes to EventBus so the onEventMainThread
     * methods receive events; onDestroy undoes both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new PersonalBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refill_avatar");
        filter.addAction("action_msg_new_access");
        filter.addAction("action_msg_new_access_off");
        mActivity.registerReceiver(receiver, filter);
        EventBus.getDefault().register(this);
    }

    /**
     * Refreshes when returning from the point shop or when a balance field is still empty. When
     * the user has no mobile number, it shows the phone binding dialog once per UTC day.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pointShopClicked || shouldRefresh()) {
            refresh();
            pointShopClicked = false;
        }

        if (DoveboxApp.getInstance().getCurrentUser() != null && TextUtils.isEmpty(DoveboxApp.getInstance().getCurrentUser().mobile_phone)) {
            long lastHintDay = AppPrefs.getLong(
                    DoveboxApp.getInstance().getCurrentUser().long_no + "last_no_bind_phone_hint", -1L);
            // Whole days since the epoch; for example, 172,800,000 ms gives day 2. The last day
            // shown is stored under a key prefixed with the user's long_no, so each account is
            // tracked separately.
            long now = System.currentTimeMillis() / 86400000L;
            if (lastHintDay != now) {
                phoneBindDialog = new CountryPicker(getActivity(), PersonalFragment.this);
                phoneBindDialog.createDialog().show();
                AppPrefs.putLong(DoveboxApp.getInstance().getCurrentUser().long_no + "last_no_bind_phone_hint", now);
                AppPrefs.commit();
            }
        }
    }

    /**
     * The first call only clears firstResume and returns false. Later calls return true if the
     * gold, bed-point or points text is empty, for example after the first request for them
     * failed.
     */
    private boolean shouldRefresh() {
        boolean shouldRefresh;
        if (firstResume) {
            firstResume = false;
            shouldRefresh = false;
        } else {
            shouldRefresh = TextUtils.isEmpty(goldNumView.getText().toString())
                    || TextUtils.isEmpty(bedPointView.getText().toString())
                    || TextUtils.isEmpty(pointsView.getText().toString());
        }
        return shouldRefresh;
    }

    /**
     * Kept so that the country chosen in the request 77 result can be handed back to the open
     * dialog.
     */
    private CountryPicker phoneBindDialog;

    /**
     * Resetting newActivityIcon to 0 means the next instance starts without the dot unless a
     * NewActivityEvent turns it on again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(receiver);
        AppPrefs.putInt("newActivityIcon", 0);
        AppPrefs.commit();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the new-visitor dot, records the count, and requests the visitor avatars shown next to
     * the row.
     */
    public void showNewAccess(int num) {
        newAccessIcon.setVisibility(View.VISIBLE);
        newAccessNum = num;
        fetchNewAccess();
    }

    public void hideNewAccess() {
        // INVISIBLE keeps the dot's space in the layout, unlike GONE, so the row does not shift.
        newAccessIcon.setVisibility(View.INVISIBLE);
        newAccessNum = 0;
    }

    /**
     * 获取正在访问自己的用户
     */
    private void fetchNewAccess() {
        // No request is made without a signed-in user.
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            ApiService.getApi().getAccessHits(1, 3).enqueue(new ApiCallback<NYXSettingspaceResponse>() {
                @Override
                public void onResponse(Call<NYXSettingspaceResponse> call, retrofit2.Response<NYXSettingspaceResponse> response) {
                    handleHits(response.body());
                }
            });
        }
    }

    /**
     * 获取新的访问数量  错误监听
     *
     * @return
     */
    public Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != getActivity() && isAdded() && !NetworkUtil.isNetworkAvailable()) {
                }
            }
        };
    }

    /**
     * Returns early on a null or unsuccessful response. Only a non-empty hits list updates the
     * avatar strip and copies newAccessNum into newAccessRecorded, so an empty list leaves the
     * previous avatars on screen.
     */
    private void handleHits(NYXSettingspaceResponse response) {
        if (response == null || !response.isSuccess()) {
            return;
        }
        UserSettingspace settingspace;
        List<BedUser> results;
        if (response.getData() != null) {
            settingspace = response.getData();
            if (settingspace.getHits() != null) {
                results = settingspace.getHits();
                if (results != null && results.size() > 0) {
                    showHits(results);
                    newAccessRecorded = newAccessNum;
                }
            }
        }
    }

    /**
     * Count of new visitors recorded when their avatars were shown; the looked-me click resets it
     * to 0.
     */
    int newAccessRecorded = 0;

    /**
     * 获取新的访问数量成功回调
     */
    private Response.Listener<NYXResponse> newAccessListener() {
        return new Response.Listener<NYXResponse>() {
            @Override
            public void onResponse(NYXResponse response) {
                handleLastHit(response);
            }

            public void handleLastHit(NYXResponse response) {
                if (response != null && response.data != null && response.isSuccess()) {
                    int num = response.data.lasthit_num;
                    if (num > 0) {
                        showNewAccess(num);
                    }
                }
            }
        };
    }

    /**
     * 获取当日礼物、全部礼物、我的访问错误回调
     */
    private Response.ErrorListener newAccessErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                vipExpiredFlag = true;
                if (isAdded()) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                Toaster.show(ErrorMessages.getMessage(error, mActivity));
                            }
                        }
                    }
                }
            }
        };
    }


    /**
     * The strip width follows the number of avatars: 1 gives 52 dp, 2 gives 90 dp, and 3 or more
     * give 135 dp, with a fixed height of 32 dp. New layout params replace the old ones on each
     * call.
     */
    private void showHits(List<BedUser> results) {
        int width;
        switch (results.size()) {
            case 1:
                width = ClickGuard.dip2px(52.0F);
                break;
            case 2:
                width = ClickGuard.dip2px(45.0F) * 2;
                break;
            default:
                width = ClickGuard.dip2px(135.0F);
                break;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ClickGuard.dip2px(32.0F));
        layoutParams.addRule(RelativeLayout.LEFT_OF, 1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        hitsListView.setLayoutParams(layoutParams);
        if (hitsAdapter == null) {
            hitsAdapter = new UserAvatarAdapter(results, mActivity);
            hitsListView.setAdapter(hitsAdapter);
        } else {
            hitsAdapter.setUsers(results);
        }
    }

    /**
     * Starts the visitor chain: success goes to newAccessListener, then showNewAccess, then
     * fetchNewAccess, then handleHits, and finally showHits.
     */
    private void fetchHits() {
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            CommentService.getInstance().requestLastHits(this, 2, -1,
                    newAccessListener(), errorListener());
        }
    }

    /**
     * An incoming avatar path goes through loadAvatar, so a stored auth path still takes
     * precedence over it.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(AvatarEvent event) {
        loadAvatar(event.getValue());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NicknameEvent event) {
        nameView.setText(event.getValue());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshEvent event) {
        refresh();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NewAccessCountEvent event) {
        // While the gift badge is hidden, every event refreshes. While it is visible, only a
        // changed count does: with lastCount 3, an event with count 3 is ignored and one with
        // count 4 refreshes.
        if (giftTodayView != null && giftTodayView.getVisibility() != View.VISIBLE) {
            lastCount = event.getCount();
            refresh();
        } else if (giftTodayView != null && giftTodayView.getVisibility() == View.VISIBLE && lastCount != event.getCount()) {
            lastCount = event.getCount();
            refresh();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GoldEvent event) {
        // Updates the balance text directly without a network round trip, which also keeps
        // shouldRefresh from seeing the field empty.
        goldNumView.setText("" + event.getGold());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BedBalanceEvent event) {
        bedPointView.setText("" + event.getBalance());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NewActivityEvent event) {
        // State 1 shows the new-activity dot. Any other state also clears the host's
        // newActivityFlag and hides the dot, but only when the view has been bound.
        if (event.getState() == 1) {
            if (newActivityIcon != null) {
                newActivityIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (newActivityIcon != null) {
                IndexTabHostActivity.getInstance().newActivityFlag = 0;
                newActivityIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only request 77 is handled: with RESULT_OK, a non-empty countryCode and an open phone
     * binding dialog, the three country extras are passed to that dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //选择国家代码、国家和地区
            case 77:
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("countryCode")) && null != phoneBindDialog) {
                    phoneBindDialog.setCountry(data.getStringExtra("countryCode"), data.getStringExtra("countryName"), data.getStringExtra("country"));
                }
                break;
        }
    }
}
