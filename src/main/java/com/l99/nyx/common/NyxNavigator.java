package com.l99.nyx.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.location.PhoneBindChecker;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.widget.CustomToast;

/**
 * Screen entry points of the chat, profile and gift pages; most hand over to ActivityLauncher.
 */
public class NyxNavigator {

    /** The recharge page. */
    public static void startRecharge(Activity activity) {
        Navigator.startActivity(activity, RechargeActivity.class,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public static void startSendGift(Activity activity, long toId, long longNo, String photoPath, String name,
                                     int vipFlag, int vipType, boolean isFromPresentList) {
        ActivityLauncher.openSendGiftAccost(activity, toId, longNo, photoPath, name, vipFlag, vipType,
                isFromPresentList);
    }

    public static void startUserSpace(Activity activity, Long accountId) {
        ActivityLauncher.openUserSpace(activity, accountId);
    }

    public static void startMall(Activity activity, boolean fromAd) {
        ActivityLauncher.openMall(activity, fromAd);
    }

    public static void startWeb(Activity activity, String url, boolean isRecommendedApps) {
        ActivityLauncher.openWebView(activity, url, isRecommendedApps);
    }

    /**
     * Private chat with user, who goes to the chat screen in the "user" extra; "speed_dating" tells
     * it the chat comes from speed matching. Nothing opens without a signed-in user or for oneself,
     * and a user with no bound phone gets the bind dialog instead.
     */
    public static void openChat(Activity activity, NYXUser user, boolean fromSpeedDating) {
        NYXUser self = DoveboxApp.getInstance().getCurrentUser();
        if (activity == null || user == null || user.account_id <= 0 || self == null) {
            return;
        }
        if (user.account_id == self.account_id) {
            CustomToast.showMessage("不能跟自己聊天");
            return;
        }
        FragmentManager fragmentManager = null;
        if (activity instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
        if (!PhoneBindChecker.isPhoneBound(fragmentManager)) {
            CustomToast.showMessage("请先绑定手机");
            return;
        }
        user.isComeFromSpeedDating = fromSpeedDating;
        Intent intent = new Intent(activity, MqPrivateChatActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("speed_dating", fromSpeedDating);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
