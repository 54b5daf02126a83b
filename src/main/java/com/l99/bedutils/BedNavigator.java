/*
 * Static helpers that open screens. Most methods pass a link or target to UrlRouter or Navigator
 * with the slide-in-from-right animation. openTeamChat and openTeamProfile first build a TeamInfo
 * from the local MQTT store. When the store does not know the team, openTeamProfile asks the
 * server through MQTTAgent. It then waits for the matching answer before opening the profile page,
 * and it stops waiting if the calling activity is destroyed first.
 */
package com.l99.bedutils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTEvent;
import com.calmeto.mqttsdk.core.MQTTMessageListenerSimple;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.calmeto.mqttsdk.entity.GroupInfoResp;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.l99.bed.R;
import com.l99.im_mqtt.sticker.CSEmojisRecordAct;
import com.l99.im_mqtt.sticker.MyStickerSettingActivity;
import com.l99.im_mqtt.ui.MqTeamActivity;
import com.l99.im_mqtt.ui.MqTeamInfoAct;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.msg.IntBox;
import com.l99.nav.Navigator;
import com.l99.ui.personal.CSHeaderTwoBtnWebAct;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 页面跳转：群聊、表情商店、链接、充值 / VIP、大厅等。
 */
public class BedNavigator {

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // The transition is set right after startActivity so it applies to this launch.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    // ------------------------------------------------------------------ links

    public static void openLink(Activity activity, String link) {
        // openLink, openUrl and navigate all hand the link to UrlRouter.routeUrl unchanged.
        UrlRouter.routeUrl(activity, link);
    }

    public static void openUrl(Activity activity, String link) {
        UrlRouter.routeUrl(activity, link);
    }

    public static void navigate(Activity activity, String link) {
        UrlRouter.routeUrl(activity, link);
    }

    /**
     * 带两个切换按钮的网页（魅力 / 财富说明）。isFirstChecked 决定默认选中第一个按钮。
     */
    public static void openTwoBtnWeb(Activity activity, String firstBtnText, String secondBtnText, String firstUrl,
                                     String secondUrl, boolean isFirstChecked) {
        // These bundle keys have to match the ones CSHeaderTwoBtnWebAct reads.
        Bundle bundle = new Bundle();
        bundle.putString("first_btn_text", firstBtnText);
        bundle.putString("second_btn_text", secondBtnText);
        bundle.putString("first_url", firstUrl);
        bundle.putString("second_url", secondUrl);
        bundle.putBoolean("first_btn_is_checked", isFirstChecked);
        Navigator.startActivity(activity, CSHeaderTwoBtnWebAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    // ------------------------------------------------------------------ pay / vip

    public static void openRecharge(Activity activity) {
        UrlRouter.openRecharge(activity);
    }

    public static void toRecharge(Activity activity) {
        UrlRouter.openRecharge(activity);
    }

    public static void openVip(Activity activity) {
        UrlRouter.openVipCenter(activity);
    }

    // ------------------------------------------------------------------ tabs

    public static void openHall(Activity activity) {
        UrlRouter.routeUrl(activity, "chuangshang://hall");
    }

    public static void openBeAnchor(Activity activity) {
        UrlRouter.routeUrl(activity, "chuangshang://liveshow");
    }

    /**
     * 我的订阅在电台页（第 9 个标签）。
     */
    public static void openMySubscription(Activity activity) {
        // The activity argument is not used. The tab switch is left to whatever subscribes to
        // IntBox on the default EventBus.
        EventBus.getDefault().post(new IntBox(9));
    }

    // ------------------------------------------------------------------ stickers

    public static void openSettings(Activity activity) {
        Navigator.startActivity(activity, MyStickerSettingActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public static void toStickerBuyRecord(Activity activity) {
        Navigator.startActivity(activity, CSEmojisRecordAct.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    // ------------------------------------------------------------------ teams

    private static TeamInfo teamInfo(int teamId) {
        // When the team is not stored, this returns a fresh TeamInfo with only the id set. For
        // example, teamId 42 stored nowhere comes back as id 0 and is replaced by a TeamInfo with
        // id 42 and a null name. openTeamProfile relies on that null name.
        TeamInfo info = MQTTDbOperation.getInstance().getTeamInfo(teamId);
        // a team this device has not stored comes back as an empty TeamInfo (id 0)
        if (info == null || info.getTeamId() != teamId) {
            info = new TeamInfo();
            info.setTeamId(teamId);
        }
        return info;
    }

    /**
     * 打开群聊天界面。
     */
    public static void openTeamChat(Activity activity, int teamId) {
        Bundle bundle = new Bundle();
        // TeamInfo goes into the bundle as a Serializable under MqParamsUtil.TEAM_INFO, even when
        // it holds nothing but the id.
        bundle.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo(teamId));
        Navigator.startActivity(activity, MqTeamActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public static void toTeamChat(Activity activity, int teamId) {
        openTeamChat(activity, teamId);
    }

    /**
     * The team lists give the id as a long; the chat keeps team ids as int.
     */
    public static void openTeam(Activity activity, long teamId) {
        // The cast keeps only the low 32 bits, so the id must fit in the int range.
        openTeamChat(activity, (int) teamId);
    }

    /**
     * 打开群资料页；from 为来源（0 表示推荐列表）。A team this device has not joined is not stored:
     * the SDK's team info request (querySingleGroupInfo) gives its name, picture, notice and counts
     * before the page opens.
     */
    public static void openTeamProfile(final Activity activity, final int teamId, int from) {
        final TeamInfo info = teamInfo(teamId);
        // A non-null name means the store already had this team, so the profile opens at once with
        // no request.
        if (info.getTeamName() != null) {
            showTeamProfile(activity, info);
            return;
        }
        // This listener waits for the reply to the querySingleGroupInfo call below, fills info
        // from that reply, and then opens the profile.
        final MQTTMessageListenerSimple listener = new MQTTMessageListenerSimple() {
            @Override
            public boolean onMessageReceived(MQTTEvent event) {
                GroupInfoResp resp = event instanceof EventMsgArrived ? ((EventMsgArrived) event).getGroupInfoResp() : null;
                List<MessageProto$GroupInfoProto> found = resp == null ? null : resp.getGroupInfoProto();
                // The listener returns false for events that carry no group info and for replies
                // about another team, which leaves them for other listeners. For example, with
                // teamId 7 a reply for room 9 is passed over. A reply whose list is null or empty
                // is still taken as this request's answer.
                if (resp == null || found != null && !found.isEmpty() && found.get(0).getRoomId() != teamId) {
                    return false;
                }
                // The listener unregisters before doing anything else, so it handles only one
                // reply.
                MQTTAgent.getInstance().unRegisterMsgListener(this);
                // When the reply holds no team, the profile still opens, with only the id set.
                if (found != null && !found.isEmpty()) {
                    MessageProto$GroupInfoProto team = found.get(0);
                    info.setTeamName(team.getName());
                    info.setTeamAvatar(team.getLogo());
                    info.setNotice(team.getSubject());
                    info.setCurrentCount(team.getCurrentCount());
                    info.setLimitCount(team.getMaxCount());
                    info.setCreatorUId(team.getOwnerId());
                }
                // The page is not opened on top of an activity that is already finishing.
                if (!activity.isFinishing()) {
                    showTeamProfile(activity, info);
                }
                // the answer to this request: taken here
                return true;
            }
        };
        // The listener is registered before the query is sent, so the reply cannot arrive before
        // anything is listening for it.
        MQTTAgent.getInstance().registerMsgListener(listener);
        // If the calling activity is destroyed before a reply comes, this removes the listener,
        // and then the lifecycle callbacks remove themselves. Without it, the listener would
        // outlive the activity.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    MQTTAgent.getInstance().unRegisterMsgListener(listener);
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        // The query is sent last, once the listener and the cleanup callbacks are both in place.
        MQTTAgent.getInstance().querySingleGroupInfo(teamId);
    }

    private static void showTeamProfile(Activity activity, TeamInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MqParamsUtil.TEAM_INFO, info);
        // Both ways into the profile page mark the page as opened from the team list.
        bundle.putString(MqParamsUtil.IS_FROM, "isFromTeamList");
        Navigator.startActivity(activity, MqTeamInfoAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
