/*
 * Turns in-app link strings into screen changes. routeUrl reads the scheme before the first ':'.
 * For "chuangshang" links it takes the route name between "://" and the first '/' or '?', and a
 * switch sends it to one of the private open helpers, reading any parameters by hand from the
 * query. Any other scheme goes to the web shop or an in-app web page. Most helpers first check
 * DoveboxApp's current user and send the user to Login when there is none; otherwise they start an
 * activity with slide animations. Some routes instead set static flags on other classes and post
 * events on EventBus, and two routes ask the server through NyxApiClient and act in asynchronous
 * Retrofit callbacks.
 */
package com.l99.bedutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.executor.MainHandler;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.im_mqtt.event.MqLeftGroupEvent;
import com.l99.im_mqtt.ui.MqDialogForGroupChat;
import com.l99.im_mqtt.ui.MqGroupListFrag;
import com.l99.im_mqtt.ui.MqGroupSearchFrag;
import com.l99.im_mqtt.utils.MqEnterGroupUtil;
import com.l99.live.LivePlayHelper;
import com.l99.msg.IntBox;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.Data;
import com.l99.nyx.data.dto.Live;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.AppConstants;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.gift.activity.MyPresentListActivity;
import com.l99.ui.index.ChatMainFragment;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.index.NiceActivitiesActivity;
import com.l99.ui.login.Login;
import com.l99.ui.newmessage.CSRecommendFavoriteAct;
import com.l99.ui.newmessage.SystemMsgAct;
import com.l99.ui.pay.act.CSCostHistoryAct;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.ui.personal.AccessListAct;
import com.l99.ui.personal.CSActivityAct;
import com.l99.ui.personal.CSGoodFriendsAct;
import com.l99.ui.personal.CSHallGameAct;
import com.l99.ui.personal.CSHelpAct;
import com.l99.ui.personal.CSMembersCenterAct;
import com.l99.ui.personal.CSPointShopAct;
import com.l99.ui.personal.FreeEarnBedPointActivity;
import com.l99.ui.personal.MyAnonymousInfoAct;
import com.l99.ui.personal.SettingsCenterAct;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.personal.WebViewInfoActivity;
import com.l99.ui.personal.frag.CSBlackListAct;
import com.l99.ui.post.activity.Publish;
import com.l99.ui.post.activity.PublishBroadcastActivity;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.ui.userdomain.activity.EditUserInfoActivity;
import com.l99.ui.userdomain.activity.UserGalleryActivity;
import com.l99.ui.userinfo.activity.SearchActivity;
import com.l99.widget.CustomToast;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto$Builder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static helpers and no state of its own; the state it changes lives in static fields
 * of ChatMainFragment, MqGroupListFrag, IndexTabHostActivity and AppSession.
 */
public class UrlRouter {
    // 统一管理页面跳转

    public static void routeUrl(final Activity activity, String url) {
        // A null or empty link, or a missing activity, ends routing silently, before anything is
        // logged.
        if (null == url || "".equals(url) || activity == null) {
            return;
        }
        int i = url.indexOf(":");

        // 不存在:
        if (i < 0) {
            return;
        }
        Log.e("URLSkip", url);

        // Only links with this scheme are treated as named routes; every other scheme falls
        // through to the web branch at the end of this method.
        String appStr = "chuangshang";

        if (url.substring(0, i).equals(appStr)) {

            // url会是有参数的，所以需要提取出页面跳转不相关的部分 以免在switch时破坏格式
            int j;// 辅助标量
            // 跳过"://"
            i += 3;
            StringBuilder sb = new StringBuilder();
            for (j = i; j < url.length(); ++j) {// 只要不是'/'或'?'
                // 查看是否结束
                if (url.charAt(j) == '/' || url.charAt(j) == '?') {
                    break;
                }
                sb.append(url.charAt(j));
            }
            String toWhere = sb.toString();
            // True only when the name ended at '?'. A name ended by '/' or by the end of the link
            // leaves it false, so routes that need parameters then do nothing.
            boolean hasQuery = j < url.length() && url.charAt(j) == '?';
            Log.e("to_where", toWhere);
            // Matching is exact and case-sensitive, for example "recommonedLike"; a name that
            // matches no case is ignored.
            switch (toWhere) {
                case "userspace":
                    if (hasQuery) {
                        String objectInfo = url.substring(j + 1, url.length());
                        // With "userspace?accountid=42", objectInfo is "accountid=42" and the text
                        // after its first '=' is parsed to 42. The link must carry exactly one
                        // numeric parameter, because everything after that '=' goes to
                        // Long.parseLong.
                        openUserSpaceDefault(activity, Long.parseLong(objectInfo.substring(objectInfo.indexOf("=") + 1, objectInfo.length())), false);
                    }

                    break;

                case "privatechat":
                    if (hasQuery) {
                        // Reads the "accountid" key; if the key is absent, null is passed to the
                        // chat launcher.
                        HashMap<String, String> params = parseQueryParams(url, j);
                        final String accountId = params.get("accountid");
                        ActivityLauncher.startPrivateChatById(activity, accountId);
                    }
                    break;

                case "recommoned":
                    // This tag matches neither case in switchChatTab, so the pending tab flags
                    // stay as they are and only the IntBox(5) event is posted.
                    switchChatTab("tag_recommend_room");
                    break;

                case "charmrank":
                    openCharmRank(activity);
                    break;

                case "richrank":
                    openRichRank(activity);
                    break;

                case "nearby":
                    openNearby(activity);
                    break;

                case "gift":
                    openGiftList(activity);
                    break;

                case "systemmsg":
                    openSystemMsg(activity);
                    break;

                case "mall":
                    openMall(activity);
                    break;

                case "visitlist":
                    openVisitList(activity);
                    break;

                case "recharge": {
                    j++;
                    String objectInfo = j < url.length() ? url.substring(j, url.length() - 1) : "";
                    if (objectInfo.equals("longbi")) {
                        openRecharge(activity);
                    } else if (objectInfo.equals("bedpoint")) {
                        openBedPointRecharge(activity);
                    }

                    break;
                }

                case "vipcenter":
                    openVipCenter(activity);
                    break;

                case "lottery":
                    openLottery(activity);
                    break;

                case "photoalbum":

                    if (hasQuery) {
                        String objectInfo = url.substring(j + 1, url.length());
                        // Same single-parameter rule as userspace: "photoalbum?accountid=42" opens
                        // the gallery of account 42.
                        openPhotoAlbum(activity, Long.parseLong(objectInfo.substring(objectInfo.indexOf("=") + 1, objectInfo.length())));
                    }
                    break;

                case "publish":
                    openPublish(activity);
                    break;

                case "userinfoedit":
                    if (hasQuery) {
                        String objectInfo = url.substring(j + 1, url.length());
                        // The account id comes from the only parameter and decides, with the
                        // current user, whether the editor treats the profile as the user's own.
                        openEditUserInfo(activity, Long.parseLong(objectInfo.substring(objectInfo.indexOf("=") + 1, objectInfo.length())));
                    }
                    break;

                case "newvipcenter":
                    if (hasQuery) {
                        String objectInfo = url.substring(j + 1, url.length());
                        // The level is passed on as text, unparsed, so any value after '=' reaches
                        // CSMembersCenterAct.
                        openVipCenterLevel(activity, objectInfo.substring(objectInfo.indexOf("=") + 1, objectInfo.length()));
                    }
                    break;

                case "pointshop":
                    openPointShop(activity);
                    break;

                case "costhistory":
                    openCostHistory(activity);
                    break;

                case "anonyinfo":
                    openAnonymousInfo(activity);
                    break;

                case "niceactivities":
                    openNiceActivities(activity);
                    break;

                case "apprecommend":
                    openAppRecommend(activity);
                    break;

                case "feedback":
                    openFeedback(activity);
                    break;

                case "setting":
                    // The four settings routes share one screen and differ only in setting_type: 0
                    // for setting, 1 for setpassword, 2 for setmessage, 3 for setabout.
                    openSettings(activity, 0);
                    break;

                case "setpassword":
                    openSettings(activity, 1);
                    break;

                case "setmessage":
                    openSettings(activity, 2);
                    break;

                case "setabout":
                    openSettings(activity, 3);
                    break;

                case "sethelp":
                    openHelp(activity);
                    break;

                case "hall":
                    openHall(activity);
                    break;

                case "hallpublish":
                    openHallPublish(activity);
                    break;

                case "guideread":
                    openGuideRead(activity);
                    break;

                case "liveshow":
                    openLiveShow(activity);
                    break;

                case "black":
                    openBlackList(activity);
                    break;

                case "dynamic":
                    openDynamic(activity);
                    break;

                case "message":
                    openMessage(activity);
                    break;

                case "searchuser":
                    openSearchUser(activity);
                    break;

                case "dashboard":
                    if (hasQuery) {
                        String objectInfo = url.substring(j + 1, url.length());
                        // Parses the single parameter as the dashboard id and always marks the
                        // opening as not coming from an ad.
                        openDashboard(activity, Long.valueOf(Long.valueOf(objectInfo.substring(objectInfo.indexOf("=") + 1, objectInfo.length()))), false);
                    }
                    break;

                case "dicegame":
                    openDiceGame(activity);
                    break;

                case "myfriendlist":
                    // Opens the friends screen with no login check; the boolean is false here and
                    // true for followlist.
                    CSGoodFriendsAct.start(activity, false);
                    break;

                case "followlist":
                    CSGoodFriendsAct.start(activity, true);
                    break;

                case "roomchat":
                    // 若是过滤标识符,则不能进入房间
                    if (!MqGroupListFrag.groupIsUsable) {
                        MainHandler.getInstance().post(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });

                        return;
                    }

                    if (hasQuery) {
                        Log.i("l99", "url==" + url);
                        // 这里封装参数信息
                        StringBuilder[] querry = new StringBuilder[6];// 总共有6个参数
                        for (int k = 0; k < querry.length; k++) {
                            querry[k] = new StringBuilder();
                        }
                        int p = 0;
                        // The scan starts on the '?', so the first slot begins with it; each '&'
                        // moves to the next slot. "?rid=7&jid=a&name=b&max=20&vip=true&enc=false"
                        // fills six slots, and p ends at 5.
                        for (; j < url.length(); ++j) {
                            // 是否是字符&
                            char c = url.charAt(j);
                            if (c == '&') {
                                ++p;
                                continue;
                            }
                            querry[p].append(c);
                        }
                        // 提取这些参数
                        if (p == 5) {
                            String[] params = new String[6];
                            for (int k = 0; k < params.length; k++) {
                                String s = querry[k].toString();
                                // Keeps the text after the first '='. For "?rid=7" that is "7"; a
                                // segment with no '=' keeps its whole text, since indexOf gives -1
                                // and the cut starts at 0.
                                params[k] = s.substring(s.indexOf("=") + 1, s.length());
                            }

                            String room_id = params[0];
                            String room_jid = params[1];
                            String room_name = params[2];
                            // Max count must be an int. Boolean.parseBoolean gives true only for
                            // "true" in any letter case, so any other value means false.
                            int max_count = Integer.parseInt(params[3]);
                            boolean is_vip = Boolean.parseBoolean(params[4]);
                            boolean is_encrypt = Boolean.parseBoolean(params[5]);

                            Log.e("URLSkip", "room_id==" + room_id + "=room_jid:" + room_jid + "=room_name:" + room_name + "=max_count:"
                                    + max_count + "=is_vip:" + is_vip + "=is_encrypt:" + is_encrypt);
                            Log.i("l99", "room_id==" + room_id + "=room_jid:" + room_jid + "=room_name:" + room_name + "=max_count:"
                                    + max_count + "=is_vip:" + is_vip + "=is_encrypt:" + is_encrypt);
                            // 这里调整进入房间
                            enterRoom(activity, room_id, room_jid, room_name, max_count, is_vip, is_encrypt);
                        }

                    }

                    break;

                case "recommonedLike":
                    int type = 2;
                    // This route always asks for type 2, the same value openRecommendFavorite uses
                    // in place of 0.
                    openRecommendFavorite(activity, type);
                    break;

                case "live":
                    if (hasQuery) {
                        String objectInfo = url.substring(j + 1, url.length());
                        // Takes the owner id from the only parameter and asks LivePlayHelper for a
                        // play URL, with no login check.
                        openLive(activity,Long.parseLong(objectInfo.substring(objectInfo.indexOf("=") + 1, objectInfo.length())));
                    }
                    break;

                case "newtask":
                    openFreeEarnBedPoint(activity);
                    break;

                case "willlive":
                    // Unlike "live", no owner id is given; the server is asked which live show to
                    // open.
                    showLoading(activity);
                    break;

            }

        } else {
            // Links that contain the shop host open the mall screen with that link; all other
            // non-app links go to openInternalUrl, which also requires a logged-in user.
            if (url.contains("wap.koudaitong.com")) {
                ActivityLauncher.openMallWithLink(activity, false, false, url);
            } else {
                openInternalUrl(activity, url);
            }
        }

    }

    public static void showLoading(Activity activity) {
        // A finishing activity is skipped, because a dialog shown on it would fail to attach to a
        // live window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog;
        dialog = DialogUtil.createLoadingDialog(activity, "正在加载...");
        // The dialog is handed on so both callbacks can close it.
        showDialogAndRequest(activity, dialog);
    }

    /**
     * Shows the dialog if it is not already showing, then queues the getWillLive request. Retrofit
     * runs it asynchronously, and each outcome closes the dialog. Only a body carrying a Live
     * leads on to playback, using that show's owner id.
     */
    private static void showDialogAndRequest(final Activity activity, final Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        Call<Data<Live>> willLiveCall = NyxApiClient.getInstance().getWillLive();
        willLiveCall.enqueue(new Callback<Data<Live>>() {

            @Override
            public void onResponse(Call<Data<Live>> call, Response<Data<Live>> response) {
                // The dialog is closed first, so it also goes away when the body is empty.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Data<Live> data = response.body();
                // Retrofit gives a null body for unsuccessful responses; together with a null data
                // field, this ends the flow with no message to the user.
                if (data == null || data.data == null) {
                    return;
                }
                Live live = data.data;
                LivePlayHelper.requestPlayUrl(activity, live.ownerId);
            }

            @Override
            public void onFailure(Call<Data<Live>> call, Throwable t) {
                // On failure the dialog is only closed; no error is shown.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
    }

    /**
     * Does no login check; LivePlayHelper takes the owner id straight through.
     */
    protected static void openLive(Activity activity, long ownerId) {
        LivePlayHelper.requestPlayUrl(activity, ownerId);
    }

    // 此处跳转需要考虑到传递的type参数
    public static void openRecommendFavorite(Activity act, int type) {
        // type为0时改用2
        if (type == 0) {
            // 0 is mapped to 2; any other value reaches CSRecommendFavoriteAct unchanged under the
            // key "type".
            type = 2;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        int enterAnimRes = R.anim.slide_in_from_right;
        int exitAnimRes = R.anim.slide_out_to_left;

        Navigator.startActivity(act, CSRecommendFavoriteAct.class, bundle, enterAnimRes, exitAnimRes);
    }

    // 此方法主要截取ObjectInfo部分的所有参数
    @NonNull
    private static HashMap<String, String> parseQueryParams(String url, int j) {
        // Splits the text after index j, the '?', on '&', and each piece at its first '='.
        // "?accountid=5&x=a=b" gives {accountid=5, x=a=b}. A repeated key keeps its first position
        // in the LinkedHashMap but takes the last value.
        HashMap<String, String> res = new LinkedHashMap<>();
        String objectInfo = url.substring(j + 1, url.length());
        String[] queryParams = objectInfo.split("&");
        for (String param : queryParams) {
            int k = param.indexOf('=');
            String key = param.substring(0, k);
            String value = param.substring(k + 1, param.length());
            res.put(key, value);
        }
        return res;
    }

    private static void openWebPage(Activity act, String url) {
        // Opens the given address in the app web view, with the third argument false.
        ActivityLauncher.openWebView(act, url, false);
    }

    /**
     * 进入房间
     */
    private static void enterRoom(Activity act, String room_id, String room_jid, String room_name, int max_count, boolean is_vip, boolean is_encrypt) {

        // Without a logged-in user the room is not built; the login screen opens instead.
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(act);
        } else {
            // 封装参数
            MessageProto$GroupInfoProto$Builder builder = MessageProto$GroupInfoProto.newBuilder();
            // Packs the room fields into a GroupInfoProto; room_id must parse as an int, or
            // Integer.parseInt throws.
            builder.setMaxCount(max_count);
            builder.setIsEncrypt(is_encrypt);
            builder.setRoomId(Integer.parseInt(room_id));
            builder.setOpenfireJID(room_jid);
            builder.setIsVip(is_vip);
            builder.setName(room_name);
            MessageProto$GroupInfoProto proto = builder.build();

            // The decision rests on static state in IndexTabHostActivity: inGroupChat, and
            // currentGroupInfo, which is read whenever inGroupChat is true.
            if (!IndexTabHostActivity.inGroupChat) {// 未进入房间
                joinGroup(act, proto);// 进入群组
            } else {// 若是已经进入房间那么需要进行房间判断
                if (proto.getRoomId() == IndexTabHostActivity.currentGroupInfo.getRoomId()) {// 进入的是相同房间

                    // Re-entering the current room posts an enterSameRoom event rather than
                    // starting a second join.
                    EventBus.getDefault().post(new MqLeftGroupEvent(proto, MqLeftGroupEvent.TYPE.enterSameRoom));
                } else {// 房间号有改变
                    // Switching rooms is refused: a room owner sees a one-button dialog and anyone
                    // else gets a toast, and the current room is kept.
                    if (IndexTabHostActivity.isRoomOwner) {
                        Dialog dialog = MqDialogForGroupChat.createOneButtonDialogSimple(act,
                                DoveboxApp.context.getString(R.string.you_have_in_a_room_owner), null);
                        dialog.show();
                    } else {
                        CustomToast.showMessage("已经在一个房间内");
                    }

                }

            }
        }
    }

    /**
     * 发起加入群组请求
     */
    private static void joinGroup(Activity act, MessageProto$GroupInfoProto proto) {
        // Checks login again because joinGroup is reached only from enterRoom, and the user may
        // have changed state since.
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(act);
        } else {

            // 过滤标识符(关掉其他状态)
            MqGroupSearchFrag.bOnMsgArrivedUsable = false;
            MqGroupListFrag.bOnMsgArrivedUsable = true;

            IndexTabHostActivity.showGroupTips = false;
            // The helper is kept in a static field of MqGroupListFrag, so it outlives this call;
            // checkGroupAndEnterGroup then carries out the join.
            MqGroupListFrag.mqEnterGroupUtil = new MqEnterGroupUtil(act, proto);
            MqGroupListFrag.mqEnterGroupUtil.checkGroupAndEnterGroup();
        }
    }

    public static void openFreeEarnBedPoint(Activity act) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(act);
        } else {
            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            // Starts the task screen with no extras.
            Navigator.startActivity(act, FreeEarnBedPointActivity.class, enterAnimRes, exitAnimRes);
        }
    }

    public static void openEditUserInfo(Activity act, long accountId) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(act);
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("account_id", accountId);
            // isMyselfSpace is true only when the requested id equals the current user's
            // account_id; 106 is passed as the request code.
            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                bundle.putBoolean("isMyselfSpace", DoveboxApp.getInstance().getCurrentUser().account_id == accountId);

                int enterAnimRes = R.anim.slide_in_from_right;
                int exitAnimRes = R.anim.slide_out_to_left;
                Navigator.startActivity(act, EditUserInfoActivity.class, bundle, 106, enterAnimRes, exitAnimRes);
            }

        }
    }

    private static void openPublish(Activity act) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(act);
        } else {
            Publish.launch(act);
        }
    }

    private static void openDashboard(Activity activity, Long dashboard_id, boolean is_From_Ad) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            Bundle bundle = new Bundle();
            // dashboard_type and dashboard_data are always 0 here; only the id and the ad flag
            // vary.
            bundle.putLong("dashboard_id", dashboard_id);
            bundle.putInt("dashboard_type", 0);
            bundle.putLong("dashboard_data", 0);
            bundle.putBoolean("from_ad", is_From_Ad);
            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;
            Navigator.startActivity(activity, DashboardContent.class, bundle, enterAnimRes, exitAnimRes);
        }
    }

    public static void openUserSpaceDefault(Activity activity, long accountId, boolean isFromLive) {
        // Opens the profile without the send-gift dialog.
        openUserSpace(activity, accountId, isFromLive, false);
    }

    public static void openUserSpace(Activity activity, long accountId, boolean isFromLive, boolean enterSendGiftDialog) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            Bundle extras = new Bundle();
            extras.putLong("account_id", accountId);
            if (isFromLive)
                extras.putBoolean("key_is_from_live", true);
            if (enterSendGiftDialog) {
                extras.putBoolean("enterSendGiftDialog", true);
            }
            Intent intent = new Intent(activity, CSUserSpaceAct.class);
            // With FLAG_ACTIVITY_REORDER_TO_FRONT, an existing CSUserSpaceAct in the task is moved
            // forward instead of being created again.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(extras);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    private static void openPhotoAlbum(Activity activity, long accountId) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            Bundle bundle = new Bundle();

            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                // The gallery reads the id under "accountId", not "account_id" as the profile
                // screens do, and 105 is passed as the request code.
                bundle.putBoolean("isMyselfSpace", DoveboxApp.getInstance().getCurrentUser().account_id == accountId);
                bundle.putLong("accountId", accountId);
                int enterAnimRes = R.anim.slide_in_from_right;
                int exitAnimRes = R.anim.slide_out_to_left;
                Navigator.startActivity(activity, UserGalleryActivity.class, bundle, 105, enterAnimRes,
                        exitAnimRes);
            }

        }
    }

    // 魅力榜
    private static void openCharmRank(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            // Sets AppSession.autoPlay before switching to the rank tab, so it is already set when
            // the tab switch happens.
            AppSession.getInstance().autoPlay = true;
            switchChatTab("tag_rank");

        }
    }

    private static void switchChatTab(String tag) {
        switch (tag) {
            case "tag_rank":
                // The two pending flags are written as a pair so that at most one tab is pending.
                // Any other tag leaves both as they are, and IntBox(5) is posted in every case.
                ChatMainFragment.pendingRankTab = true;
                ChatMainFragment.pendingFindFriendsTab = false;
                break;
            case "tag_find_friends":
                ChatMainFragment.pendingRankTab = false;
                ChatMainFragment.pendingFindFriendsTab = true;
                break;
        }
        EventBus.getDefault().post(new IntBox(5));
    }

    // 富豪榜
    private static void openRichRank(Activity activity) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            // Shares the rank tab with the charm route but sets AppSession.vibrateEnabled instead
            // of autoPlay.
            AppSession.getInstance().vibrateEnabled = true;
            switchChatTab("tag_rank");
        }
    }

    // 附近的人
    private static void openNearby(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            // When called from FreeEarnBedPointActivity, that screen closes first with the reverse
            // slide, so the tab switch is seen behind it.
            if (activity instanceof FreeEarnBedPointActivity) {
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
            switchChatTab("tag_find_friends");
        }
    }

    // 礼物清单
    private static void openGiftList(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, MyPresentListActivity.class, enterAnimRes, exitAnimRes);
        }
    }

    // 系统消息
    private static void openSystemMsg(Activity activity) {
        Log.e("系统消息", "跳转开始");
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            Navigator.startActivity(activity, SystemMsgAct.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    // 网店
    private static void openMall(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            // Opens the mall without a link, unlike the shop-host branch of routeUrl.
            ActivityLauncher.openMall(activity, false);
        }
    }

    // 近访
    private static void openVisitList(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            // No extras are passed; the bundle argument is null.
            Navigator.startActivity(activity, AccessListAct.class, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    public static void openRecharge(Activity activity) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            Bundle bundle = new Bundle();
            // recharge_type 0 is used for the "longbi" route; openBedPointRecharge opens the same
            // screen with 1.
            bundle.putInt("recharge_type", 0);

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, RechargeActivity.class, bundle, enterAnimRes, exitAnimRes);
        }
    }

    // 冲床点
    private static void openBedPointRecharge(Activity activity) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            Bundle bundle = new Bundle();
            // Same screen as openRecharge, told by recharge_type 1 to show bed-point top-up.
            bundle.putInt("recharge_type", 1);

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, RechargeActivity.class, bundle, enterAnimRes, exitAnimRes);
        }
    }

    // VIP中心
    public static void openVipCenter(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            Bundle data = new Bundle();

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            // Passes an empty bundle; the level variant uses CSMembersCenterAct instead.
            Navigator.startActivity(activity, VIPCenterAct.class, data, enterAnimRes, exitAnimRes);
        }
    }

    // 幸运抽奖
    public static void openLottery(final Activity activity) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            // Fetches the lottery page address from the server and opens it in the web view only
            // when it is non-empty. A null body ends the flow and a failed request is ignored,
            // with no loading dialog either way.
            Call<Data<String>> caller = NyxApiClient.getInstance().getLotteryUrl();
            caller.enqueue(new Callback<Data<String>>() {
                @Override
                public void onResponse(Call<Data<String>> call, Response<Data<String>> response) {
                    Data<String> data = response.body();
                    if (data == null) {
                        return;
                    }
                    String url = data.data;
                    if (!TextUtils.isEmpty(url)) {
                        ActivityLauncher.openWebView(activity, url, false);
                    }
                }

                @Override
                public void onFailure(Call<Data<String>> call, Throwable t) {
                }
            });
        }

    }

    // 新的vip中心,级别跳转
    private static void openVipCenterLevel(Activity activity, String vipLevelNum) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            Bundle data = new Bundle();
            data.putString("vipLevelNum", vipLevelNum);

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, CSMembersCenterAct.class, data, enterAnimRes, exitAnimRes);
        }
    }

    // 积分商城
    public static void openPointShop(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, CSPointShopAct.class, enterAnimRes, exitAnimRes);
        }
    }

    // 消费记录
    private static void openCostHistory(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, CSCostHistoryAct.class, enterAnimRes, exitAnimRes);
        }
    }

    // 匿名信息
    private static void openAnonymousInfo(Activity activity) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, MyAnonymousInfoAct.class, enterAnimRes, exitAnimRes);
        }
    }

    // 有趣的活动
    private static void openNiceActivities(Activity activity) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, NiceActivitiesActivity.class, enterAnimRes, exitAnimRes);
        }
    }

    // 推荐
    private static void openAppRecommend(Activity activity) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            // The address is read from preferences, with "" as the default when none is stored;
            // this web view is opened with the flag true.
            ActivityLauncher.openWebView(activity, PrefsHelper.getString(AppConstants.recommendation, ""), true);
        }
    }

    // 意见反馈
    public static void openFeedback(Activity activity) {
        DoveboxApp app = DoveboxApp.getInstance();
        NYXUser user = app.getCurrentUser();
        if (user == null) {
            openLogin(activity);
        } else {
            // Attaches the user's long number and the UMENG_CHANNEL meta-data to the feedback
            // screen. A JSONException is only printed, and feedback still opens with the fields
            // added so far.
            JSONObject extInfo = new JSONObject();
            try {
                extInfo.put("longno", String.valueOf(user.long_no));
                extInfo.put("channel", AppUtils.getMetaDataValue(app, "UMENG_CHANNEL"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FeedbackAPI.setAppExtInfo(extInfo);
            FeedbackAPI.openFeedbackActivity();
        }
    }

    // 设置
    private static void openSettings(Activity activity, int type) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("setting_type", type);

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, SettingsCenterAct.class, bundle, enterAnimRes, exitAnimRes);
        }
    }

    private static void openHelp(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, CSHelpAct.class, enterAnimRes, exitAnimRes);
        }
    }

    private static void openHall(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {
            Bundle bundle = new Bundle();
            // Opens the main tab host with toHallActivity set, instead of a dedicated hall screen.
            bundle.putBoolean("toHallActivity", true);
            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, IndexTabHostActivity.class, bundle, enterAnimRes, exitAnimRes);
        }
    }

    private static void openHallPublish(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, PublishBroadcastActivity.class, enterAnimRes, exitAnimRes);
        }
    }

    private static void openLogin(Activity activity) {

        // Login comes up from the bottom with request code 1. It does no login check of its own,
        // so every guarded helper can call it directly.
        int enterAnimRes = R.anim.slide_in_from_bottom;
        int exitAnimRes = R.anim.slide_out_to_top;

        Navigator.startActivity(activity, Login.class, 1, enterAnimRes, exitAnimRes);
    }

    private static void openGuideRead(Activity activity) {
        // Tab 1 of the main screen is opened through openMainTab, which handles the login check.
        openMainTab(activity, 1);
    }

    /**
     * 打开主页Tab
     */
    private static void openMainTab(Activity activity, int tabIndex) {
        // startActivity only queues the launch, so IntBox(tabIndex) is posted at once. The post is
        // not sticky, so it reaches only subscribers registered at that moment.
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, IndexTabHostActivity.class, enterAnimRes, exitAnimRes);
            EventBus.getDefault().post(new IntBox(tabIndex));
        }
    }

    private static void openLiveShow(Activity activity) {
        // Tab 8 of the main screen, by the same path as the guide-read route.
        openMainTab(activity, 8);
    }

    private static void openBlackList(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, CSBlackListAct.class, enterAnimRes, exitAnimRes);
        }

    }

    // 我的动态
    public static void openDynamic(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            // Opens the main tab host with no extras and no tab event, unlike openMainTab.
            Navigator.startActivity(activity, IndexTabHostActivity.class, enterAnimRes, exitAnimRes);
        }
    }

    // 我的消息
    private static void openMessage(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            // The toMessage request is written to preferences and committed, and also sent in the
            // bundle, so the flag can be found either way.
            PrefsHelper.putBoolean("toMessage", true);
            PrefsHelper.commit();
            Bundle bundle = new Bundle();
            bundle.putBoolean("toMessage", true);

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, IndexTabHostActivity.class, bundle, enterAnimRes, exitAnimRes);

        }
    }

    // 查找好友
    private static void openSearchUser(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            Navigator.startActivity(activity, SearchActivity.class, enterAnimRes, exitAnimRes);
        }
    }

    private static void openInternalUrl(Activity activity, String url) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            // Both target screens get the link and isrecommendedapps false.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("isrecommendedapps", false);

            // A link containing "ticket=" goes to CSActivityAct with isShouldAddTicket set; any
            // other link opens in WebViewInfoActivity.
            if (url.contains("ticket=")) {

                bundle.putBoolean("isShouldAddTicket", true);

                int enterAnimRes = R.anim.slide_in_from_right;
                int exitAnimRes = R.anim.slide_out_to_left;

                Navigator.startActivity(activity, CSActivityAct.class, bundle, enterAnimRes, exitAnimRes);

            } else {
                int enterAnimRes = R.anim.slide_in_from_right;
                int exitAnimRes = R.anim.slide_out_to_left;

                Navigator.startActivity(activity, WebViewInfoActivity.class, bundle, enterAnimRes, exitAnimRes);
            }
        }
    }

    // 骰子游戏
    private static void openDiceGame(Activity activity) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLogin(activity);
        } else {

            int enterAnimRes = R.anim.slide_in_from_right;
            int exitAnimRes = R.anim.slide_out_to_left;

            // Opens the dice game screen with no extras, after the same login check as the other
            // helpers.
            Navigator.startActivity(activity, CSHallGameAct.class, enterAnimRes, exitAnimRes);
        }
    }
}
