/*
 * Static entry points that open the app's screens: each method packs its arguments into a Bundle
 * or Intent under fixed string keys and hands it to Navigator.startActivity or
 * Activity.startActivity with slide animations. Many entry points first read DoveboxApp's current
 * user and divert to the login screen when it is null. The three public mall methods share a
 * branch on the youzanUrl preference, choosing MallAct or one of the private builders that fill in
 * the user's identity fields. The private-chat path runs a chain of guards, updates MqImUserStore
 * and the MQTT database, then checks phone binding before it launches the chat screen.
 */
package com.l99.nyx.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.location.PhoneBindChecker;
import com.l99.bedutils.text.CommonUtils;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.dovebox.common.contant.Constants2;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.im_mqtt.MqImUserStore;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.gift.activity.SendgiftAccostActivity;
import com.l99.ui.index.CSMallActivityGroup;
import com.l99.ui.login.Login;
import com.l99.ui.mall.MallAct;
import com.l99.ui.mall.YouZanMallActivity;
import com.l99.ui.personal.WebViewInfoActivity;
import com.l99.ui.post.activity.Publish;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.ui.userinfo.activity.SearchActivity;
import com.l99.ui.userinfo.activity.settings.EditMyTagActivity;
import com.l99.ui.video.CSVideoPlayAct;
import com.l99.widget.CustomToast;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.MemberInfo;

/**
 * Holds no state; every method is static and works only from its arguments, DoveboxApp's current
 * user, preferences and shared statics such as Constants2.fromWhere.
 */
public class ActivityLauncher {
    /* 用户空间 */
    public static void openUserSpace(Activity activity, Long accountId) {
        // 未登录直接进入登录界面
        if (null == DoveboxApp.getInstance().getCurrentUser()) {
            // Login is started here with the integer 1, while openLogin uses 360, so any handler
            // that matches on that value sees a different number depending on which method sent
            // the user to login.
            Navigator.startActivity(activity, Login.class,
                    1,
                    R.anim.slide_in_from_bottom,
                    R.anim.slide_out_to_top);
        } else {
            // 其他用户进入用户空间
            Bundle bundle = new Bundle();
            // putLong unboxes accountId, so a null Long throws before any screen opens.
            bundle.putLong("account_id", accountId);

            // With REORDER_TO_FRONT, an existing CSUserSpaceAct is moved forward instead of being
            // recreated, so it may receive this account_id through onNewIntent rather than
            // onCreate.
            Intent intent = new Intent(activity, CSUserSpaceAct.class);
            // REORDER_TO_FRONT 把已存在的CSUserSpaceAct带到前台
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(bundle);
            activity.overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
            activity.startActivity(intent);
        }
    }

    /**
     * 动态详情界面
     *
     * @param fromAd 表示可能是广告进入的界面
     */
    public static void openDashboard(Activity activity, Long dashboardId, int keyFrom, boolean fromAd) {
        // 未登录直接进入登录界面
        if (null == DoveboxApp.getInstance().getCurrentUser()) {
            Navigator.startActivity(activity, Login.class,
                    1,
                    R.anim.slide_in_from_bottom,
                    R.anim.slide_out_to_top);
        } else {
            // 进入动态详情
            Bundle bundle = new Bundle();
            // dashboardId is unboxed too and must not be null; dashboard_type and dashboard_data
            // are 0 in every dashboard launch in this class.
            bundle.putLong("dashboard_id", dashboardId);
            bundle.putInt("dashboard_type", 0);
            bundle.putLong("dashboard_data", 0);
            // key_from comes from the caller here, whereas the other dashboard entry points fix
            // it: 1 in openGuideDashboard, and 3 in openDashboardWithIndex and openDashboardReply.
            bundle.putInt("key_from", keyFrom);
            bundle.putBoolean("from_ad", fromAd);
            Navigator.startActivity(activity, DashboardContent.class,
                    bundle,
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
    }

    /* 动态详情界面 */
    public static void openGuideDashboard(Activity activity, Guide guide, int position, boolean isClickReply) {
        // Unlike openDashboard, no login check is made; guide must be non-null because its fields
        // are read directly.
        Bundle bundle = new Bundle();
        bundle.putLong("dashboard_id", guide.dashboard_id);
        bundle.putInt("dashboard_type", 0);
        bundle.putLong("dashboard_data", 0);
        bundle.putInt("position", position);
        bundle.putString("content_type_name", "nice_content");
        bundle.putInt("type_id", guide.type_id);
        bundle.putInt("key_from", 1);
        // The type name is sent only for type_id 0 with a non-empty name: type_id 0 and name "x"
        // adds type="x", while type_id 5 or an empty name leaves the key absent.
        if (!TextUtils.isEmpty(guide.type_name) && guide.type_id == 0) {
            bundle.putString("type", guide.type_name);
        }
        bundle.putBoolean("isClickReply", isClickReply);

        // 进入详情页面
        Navigator.startActivity(activity, DashboardContent.class,
                bundle,
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);

    }

    /**
     * 动态详情界面，带请求码
     */
    public static void openDashboardWithIndex(Activity activity, Dashboard dashboard, int requestCode,
                                              boolean isMySpace, int itemIndex) {
        // 进入详情页面
        Bundle bundle = new Bundle();
        // dashboard and dashboard.account must both be non-null, since their fields are read
        // without checks.
        bundle.putLong("dashboard_id", dashboard.dashboard_id);
        bundle.putInt("dashboard_type", 0);
        bundle.putLong("dashboard_data", 0);
        bundle.putInt("key_from", 3);
        // Constants2.fromWhere is a shared static read at call time, so the value sent is whatever
        // it holds at that moment.
        bundle.putInt("from_where", Constants2.fromWhere);
        bundle.putBoolean("is_myspace", isMySpace);
        bundle.putString("dashboard_account_name", dashboard.account.name);
        bundle.putString("dashboard_account_avatar", dashboard.account.photo_path);
        bundle.putString("dashboard_title", dashboard.dashboard_title);
        bundle.putInt("item_index", itemIndex);

        Navigator.startActivity(activity, DashboardContent.class,
                bundle,
                requestCode,
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);

    }

    // 商城主界面
    public static void openMall(Activity activity, boolean fromAd) {
        // 未登录直接进入登录界面
        if (null == DoveboxApp.getInstance().getCurrentUser()) {
            openLogin(activity);
        } else {
            // An empty string is the default when the preference is missing, which routes to
            // MallAct below.
            String youzanUrl = PrefsHelper.getString(AppConstants.youzanUrl, "");
            if (TextUtils.isEmpty(youzanUrl) || !(youzanUrl.length() > "http".length())) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_ad", fromAd);
                Navigator.startActivity(activity, MallAct.class, bundle,
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
            } else {
                // openYouzanMall fetches the current user again and reads it without a check, so
                // it depends on the null test above.
                openYouzanMall(activity, fromAd);
            }

        }
    }

    /**
     * Shared login launch for the mall and search entry points, using 360 where openLoginForResult
     * and the other inline login launches use 1.
     */
    private static void openLogin(Activity activity) {
        Navigator.startActivity(activity, Login.class, 360,
                R.anim.slide_in_from_bottom,
                R.anim.slide_out_to_top);
    }

    // 商城主界面
    public static void openMallFromIndex(Activity activity, boolean fromAd, boolean fromIndex) {
        // 未登录直接进入登录界面
        if (null == DoveboxApp.getInstance().getCurrentUser()) {
            openLogin(activity);
        } else {
            // Same youzanUrl rule as openMall; only the non-MallAct branch differs, by also
            // passing fromIndex on.
            String youzanUrl = PrefsHelper.getString(AppConstants.youzanUrl, "");
            if (TextUtils.isEmpty(youzanUrl) || !(youzanUrl.length() > "http".length())) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_ad", fromAd);
                Navigator.startActivity(activity, MallAct.class, bundle,
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
            } else {
                openMallGroupFromIndex(activity, fromAd, fromIndex);
            }

        }
    }

	/*
     * 商城主界面带跳转地址
	 * fromIndex true 表示从首页点击进来的
	 */

    public static void openMallWithLink(Activity activity, boolean fromAd, boolean fromIndex, String link) {
        // 未登录直接进入登录界面
        if (null == DoveboxApp.getInstance().getCurrentUser()) {
            openLogin(activity);
        } else {
            // Same routing as openMall; when MallAct is chosen the link argument is dropped and
            // only from_ad is sent.
            String youzanUrl = PrefsHelper.getString(AppConstants.youzanUrl, "");
            if (TextUtils.isEmpty(youzanUrl) || !(youzanUrl.length() > "http".length())) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_ad", fromAd);
                Navigator.startActivity(activity, MallAct.class, bundle,
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
            } else {
                openMallLinkFromIndex(activity, fromAd, fromIndex, link);
            }

        }
    }

    private static void openYouzanMall(Activity activity, boolean fromAd) {

        // Assumes a logged-in user, since every field below is read from it without a null check.
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        Bundle bundle = new Bundle();

        // Identity values go as strings: account_id 1024 becomes "1024", and long_no 5566 becomes
        // userName "a5566".
        bundle.putString("userId", user.account_id + "");
        bundle.putString("userName", "a" + user.long_no);
        bundle.putString("nickName", user.name);
        bundle.putString("telephone", user.mobile_phone);
        if (user.gender == 1) {
            bundle.putInt("gender", user.gender);//男
        } else {
            bundle.putInt("gender", 2);// 没有性别和女性都按照女性传递
        }
        // photo_path must be non-null. Only values containing "http:" pass through unchanged; a
        // relative path, and also an "https:" URL since it lacks that exact substring, goes
        // through AvatarUrls.avatar90Url.
        if (user.photo_path.contains("http:")) {
            bundle.putString("avatar", user.photo_path);
        } else {
            bundle.putString("avatar", AvatarUrls.avatar90Url(user.photo_path));
        }
        bundle.putBoolean("from_ad", fromAd);
        Navigator.startActivity(activity, YouZanMallActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private static void openMallGroupFromIndex(Activity activity, boolean fromAd, boolean fromIndex) {

        // Fills the same identity fields as openYouzanMall, then adds from_index; only fromIndex
        // decides which screen receives the bundle.
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        Bundle bundle = new Bundle();

        bundle.putString("userId", user.account_id + "");
        bundle.putString("userName", "a" + user.long_no);
        bundle.putString("nickName", user.name);
        bundle.putString("telephone", user.mobile_phone);
        if (user.gender == 1) {
            bundle.putInt("gender", user.gender);//男
        } else {
            bundle.putInt("gender", 2);// 没有性别和女性都按照女性传递
        }
        if (user.photo_path.contains("http:")) {
            bundle.putString("avatar", user.photo_path);
        } else {
            bundle.putString("avatar", AvatarUrls.avatar90Url(user.photo_path));
        }
        bundle.putBoolean("from_ad", fromAd);
        bundle.putBoolean("from_index", fromIndex);
        // fromIndex true opens CSMallActivityGroup and false opens YouZanMallActivity; both
        // receive the identical bundle.
        if (fromIndex) {
            Navigator.startActivity(activity, CSMallActivityGroup.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            Navigator.startActivity(activity, YouZanMallActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

	/*
     * 带着跳转的地址
	 * fromIndex true 表示从首页点击进来的
	 */

    private static void openMallLinkFromIndex(Activity activity, boolean fromAd, boolean fromIndex, String link) {

        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        Bundle bundle = new Bundle();

        bundle.putString("userId", user.account_id + "");
        bundle.putString("userName", "a" + user.long_no);
        bundle.putString("nickName", user.name);
        bundle.putString("telephone", user.mobile_phone);
        // link is stored as given, null included, alongside the identity fields shared with the
        // other two mall builders.
        bundle.putString("link", link);
        if (user.gender == 1) {
            bundle.putInt("gender", user.gender);//男
        } else {
            bundle.putInt("gender", 2);// 没有性别和女性都按照女性传递
        }
        if (user.photo_path.contains("http:")) {
            bundle.putString("avatar", user.photo_path);
        } else {
            bundle.putString("avatar", AvatarUrls.avatar90Url(user.photo_path));
        }
        bundle.putBoolean("from_ad", fromAd);
        bundle.putBoolean("from_index", fromIndex);
        if (fromIndex) {
            Navigator.startActivity(activity, CSMallActivityGroup.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            Navigator.startActivity(activity, YouZanMallActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    // 发送礼物和搭讪界面
    public static void openSendGiftAccost(Activity activity, long toId, long longNo, String photoPath, String name,
                                          int vipFlag, int vipType, boolean isFromPresentList) {
        // type "dialog_type" separates this direct entry from the group and team variants below,
        // which send "no_dialog_type".
        Bundle bundle = new Bundle();
        bundle.putString("type", "dialog_type");
        bundle.putLong("to_id", toId);
        bundle.putLong("long_no", longNo);
        bundle.putString("photo_path", photoPath);
        bundle.putString("name", name);
        bundle.putInt("vip_flag", vipFlag);
        bundle.putInt("vip_type", vipType);
        bundle.putBoolean("isFromPresentList", isFromPresentList);
        Navigator.startActivity(activity, SendgiftAccostActivity.class, bundle, R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

    public static void openSendGiftGroupUser(Activity activity, MessageProto$GroupUserProto proto) {

        // Unlike openSendGiftAccost, no long_no, vip_flag or vip_type keys are set; the whole
        // group user is sent instead as Gson JSON under MqParamsUtil.GROUP_USER_PROTO, with
        // is_from_group_chat set true.
        Bundle bundle = new Bundle();
        bundle.putString("type", "no_dialog_type");
        bundle.putLong("to_id", proto.getUserId());
        bundle.putString("photo_path", proto.getPhoto());
        bundle.putString("name", proto.getNickName());
        bundle.putString(MqParamsUtil.GROUP_USER_PROTO, new Gson().toJson(proto));
        bundle.putBoolean("is_from_group_chat", true);
        Navigator.startActivity(activity, SendgiftAccostActivity.class, bundle, R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

    public static void openSendGiftTeamMember(Activity activity, MemberInfo info) {

        // Mirrors openSendGiftGroupUser for a team member: the MemberInfo is serialized to JSON
        // under MqParamsUtil.TEAM_MEMBER_INFO, and is_from_team_chat marks the source.
        Bundle bundle = new Bundle();
        bundle.putString("type", "no_dialog_type");
        bundle.putLong("to_id", info.getUid());
        bundle.putString("photo_path", info.getUserAvatarPath());
        bundle.putString("name", info.getNickName());
        bundle.putString(MqParamsUtil.TEAM_MEMBER_INFO, new Gson().toJson(info));
        bundle.putBoolean("is_from_team_chat", true);
        Navigator.startActivity(activity, SendgiftAccostActivity.class, bundle,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    // 发现搜索界面
    public static void openSearch(FragmentActivity activity) {
        // 未登录直接进入登录界面
        if (null == DoveboxApp.getInstance().getCurrentUser()) {
            openLogin(activity);
        } else {
            Navigator.startActivity(activity, SearchActivity.class,
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }

    }

    // 普通的webview界面
    public static void openWebView(Activity activity, String url, boolean isRecommendedApps) {
        // url is forwarded as given, and no login check is made before the web view opens.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isrecommendedapps", isRecommendedApps);
        Navigator.startActivity(activity, WebViewInfoActivity.class,
                bundle,
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

    // 跳转登录界面
    public static void openLoginForResult(Activity activity) {
        Navigator.startActivity(activity, Login.class,
                1,
                R.anim.slide_in_from_bottom,
                R.anim.slide_out_to_top);
    }

    //打开私聊界面
    public static void startPrivateChat(Activity activity, NYXUser user) {

        // A repeated tap returns at once, so nothing below runs and no store or database state
        // changes.
        if (!CommonUtils.isRepeatedTap()) {
            MqImUserStore userStore = MqImUserStore.getInstance();
            // Guards run in order: a null user, an account_id of 0 or less, no logged-in app user,
            // or no self user in MqImUserStore each end the call silently; only chatting with
            // oneself shows a toast.
            if (user == null || user.account_id <= 0 || DoveboxApp.getInstance().getCurrentUser() == null) {
                return;
            }
            if (userStore.getSelfUser() == null) {
                return;
            }
            if (user.account_id == userStore.getSelfUser().userName) {
                CustomToast.showMessage("不能跟自己聊天");
                return;
            }
            // These store and database updates run before the phone-binding check, so the
            // recent-chat entry is written and unread messages are marked read even when the chat
            // screen is then refused.
            userStore.whenStartToChat(user);
            String info = userStore.getUserInfo(user);
            userStore.insertOrUpdateRecentUser(user.account_id, info);
            MQTTDbOperation.getInstance().setPrivateChatUnread2read(user.account_id);

            // fragmentManager stays null when the activity is not a FragmentActivity, and that
            // null is what PhoneBindChecker receives.
            FragmentManager fragmentManager = null;
            if (activity instanceof FragmentActivity) {
                fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            }
            if (PhoneBindChecker.isPhoneBound(fragmentManager)) {
                // The intent carries no extras; within this method the chosen user reaches the
                // chat layer only through the MqImUserStore calls above, and REORDER_TO_FRONT
                // brings an existing chat activity forward if the task has one.
                Intent intent = new Intent(activity, MqPrivateChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
            } else {
                CustomToast.showMessage("请先绑定手机");
            }
        }
    }

    public static void startPrivateChatById(Activity activity, String userId) {

        // Builds a user with only account_id set; Long.valueOf("1024") gives 1024, while null or
        // non-numeric text throws NumberFormatException before any guard runs.
        NYXUser user = new NYXUser();
        user.account_id = Long.valueOf(userId);
        startPrivateChat(activity, user);
    }

    public static void startPrivateChatFromSender(Activity activity, SenderInfo sender) {

        // Repeats two of startPrivateChat's guards before copying, so a null sender returns here
        // instead of failing inside fillUserFromSender.
        if (sender == null || sender.getUid() <= 0 || DoveboxApp.getInstance().getCurrentUser() == null) {
            return;
        }
        NYXUser user = new NYXUser();
        fillUserFromSender(sender, user);
        startPrivateChat(activity, user);
    }

    public static void fillUserFromSender(SenderInfo sender, NYXUser user) {
        // Overwrites seven fields of user with the sender's values and leaves the rest of NYXUser
        // untouched; both arguments must be non-null.
        user.long_no = sender.getLongno();
        user.account_id = sender.getUid();
        user.gender = sender.getGender();
        user.photo_path = sender.getPhotopath();
        user.name = sender.getName();
        user.vip_flag = sender.getVip_flag();
        user.vip_type = sender.getVip_type();
    }

    public static void openDashboardReply(Dashboard dashboard, int itemIndex, Activity activity) {
        // A null dashboard is ignored; a non-null one still needs a non-null account.
        if (dashboard != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("dashboard_id", dashboard.dashboard_id);
            bundle.putInt("dashboard_type", 0);
            bundle.putLong("dashboard_data", 0);
            bundle.putInt("key_from", 3);
            bundle.putInt("item_index", itemIndex);
            bundle.putInt("from_where", Constants2.fromWhere);
            bundle.putString("dashboard_account_name", dashboard.account.name);
            bundle.putString("dashboard_account_avatar", dashboard.account.photo_path);
            bundle.putString("dashboard_title", dashboard.dashboard_title);
            // Same keys as openDashboardWithIndex except that isClickReply is forced true,
            // is_myspace is not sent and no request code is passed.
            bundle.putBoolean("isClickReply", true);

            Navigator.startActivity(activity, DashboardContent.class, bundle,
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
    }

    public static void openPublish(Activity activity) {
        Publish.launch(activity);
    }

    //标签编辑
    public static void openEditTag(String tag_title, Activity activity, boolean is_from_edit_user_info) {
        Bundle bundle = new Bundle();
        bundle.putString("tag_title", tag_title);
        // The key is added only when true; given Bundle.getBoolean's false default, the target
        // sees the same value whether false was passed or the key is missing.
        if (is_from_edit_user_info) {
            bundle.putBoolean("is_from_edit_user_info", true);
        }
        // 83 is also the value openVideoPlay passes in this position, so the two launches cannot
        // be told apart by that number alone.
        Navigator.startActivity(activity, EditMyTagActivity.class, bundle,
                83,
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

    //播放视频
    public static void openVideoPlay(Activity activity, String videoPath, boolean isShouldAddTicket) {

        Bundle bundle = new Bundle();
        bundle.putString("video_url", videoPath);
        bundle.putBoolean("isShouldAddTicket", isShouldAddTicket);

        Navigator.startActivity(activity, CSVideoPlayAct.class, bundle,
                83,
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

}
