/*
 * Wraps MobclickAgent event and page statistics behind many overloads. Every plain event ends in
 * onEvent, and every event with a label ends in onEventWithLabel, which sends the label under the
 * key "param". A null context falls back to the application context. The rest of the file passes
 * icon, time and layout helpers to AppUtils or Utility, adds a tab-click tracker, and shows a
 * one-button tips dialog.
 */
package com.l99.bedutils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.dialog_frag.CommonOneBtnTipsDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.utils.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟事件统计，以及列表项中常用的等级 / VIP 图标显示。
 */
public class EventTracker {

    private static Context context(Context context) {
        // When a null context is passed, the application context from DoveboxApp is used instead.
        return context != null ? context : DoveboxApp.getAppContext();
    }

    // ------------------------------------------------------------------ events

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context(context), eventId);
    }

    public static void onEvent(String eventId) {
        onEvent(null, eventId);
    }

    public static void track(String eventId) {
        onEvent(null, eventId);
    }

    public static void track(Context context, String eventId) {
        onEvent(context, eventId);
    }

    /**
     * 带标签的事件，如 track("广告描述", "click_ad")：第二个参数是事件 id。
     */
    public static void track(String label, String eventId) {
        // A literal null first argument is ambiguous between track(Context, String) and
        // track(String, String) and does not compile, so pass a typed value.
        onEventWithLabel(null, label, eventId);
    }

    public static void track(Context context, String label, String eventId) {
        onEventWithLabel(context, label, eventId);
    }

    public static void trackEvent(String eventId) {
        onEvent(null, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(String label, String eventId) {
        onEventWithLabel(null, label, eventId);
    }

    public static void trackClick(String eventId) {
        onEvent(null, eventId);
    }

    public static void trackClick(Context context, String eventId) {
        onEvent(context, eventId);
    }

    /**
     * 事件带一个参数（常用为性别），如 onEventWithLabel(activity, "1", "click_my_wallet")。
     */
    public static void onEventWithLabel(Context context, String label, String eventId) {
        Map<String, String> map = new HashMap<String, String>();
        // The label always goes under the single key "param". Every labeled overload in this class
        // reaches MobclickAgent through here.
        map.put("param", label);
        MobclickAgent.onEvent(context(context), eventId, map);
    }

    public static void onEventWithLabel(String label, String eventId) {
        onEventWithLabel(null, label, eventId);
    }

    public static void trackLabeled(String label, String eventId) {
        onEventWithLabel(null, label, eventId);
    }

    public static void trackLabel(Context context, String label, String eventId) {
        onEventWithLabel(context, label, eventId);
    }

    public static void trackEventWithLabel(Context context, String label, String eventId) {
        onEventWithLabel(context, label, eventId);
    }

    public static void onGenderEvent(Context context, String gender, String eventId) {
        onEventWithLabel(context, gender, eventId);
    }

    public static void onValueEvent(Context context, String label, String eventId) {
        onEventWithLabel(context, label, eventId);
    }

    public static void onPageResume(Activity activity) {
        // The page is tracked under the activity's simple class name. trackExit ends both the page
        // and the session, while onActivityFinish ends only the page.
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
        MobclickAgent.onResume(activity);
    }

    public static void onActivityFinish(Activity activity) {
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
    }

    public static void trackExit(Activity activity) {
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
        MobclickAgent.onPause(activity);
    }

    // ------------------------------------------------------------------ level / vip icons

    public static int getLevelIcon(int level) {
        return AppUtils.getLevelDrawable(level);
    }

    public static int levelIcon(int level) {
        return AppUtils.getLevelDrawable(level);
    }

    public static void setVipIcon(ImageView imageView, int vipFlag, int vipType, int vipIconRes, int superVipIconRes) {
        Utility.setVipIcon(imageView, vipFlag, vipType, vipIconRes, superVipIconRes);
    }

    public static void setVipIcon(ImageView imageView, boolean vipFlag, int vipType, int vipIconRes, int superVipIconRes) {
        // The boolean is turned into the int flag, true as 1 and false as 0.
        Utility.setVipIcon(imageView, vipFlag ? 1 : 0, vipType, vipIconRes, superVipIconRes);
    }

    public static void showVipFlag(ImageView imageView, int vipFlag, int vipType, int vipIconRes, int superVipIconRes) {
        setVipIcon(imageView, vipFlag, vipType, vipIconRes, superVipIconRes);
    }

    public static void showVipFlag(ImageView imageView, boolean vipFlag, int vipType, int vipIconRes, int superVipIconRes) {
        // Overload resolution sends this call to the boolean setVipIcon, which turns the flag into
        // 1 or 0.
        setVipIcon(imageView, vipFlag, vipType, vipIconRes, superVipIconRes);
    }

    /**
     * 官方账号显示官方标记，否则隐藏。
     */
    public static void showLevelFlag(ImageView imageView, long accountId) {
        // showLevelFlag, showLevelIcon and setExperienceIcon all show the official flag, whatever
        // their names say.
        AppUtils.showOfficialFlag(imageView, accountId);
    }

    public static void showLevelIcon(ImageView imageView, long accountId) {
        AppUtils.showOfficialFlag(imageView, accountId);
    }

    public static void setExperienceIcon(ImageView imageView, long accountId) {
        AppUtils.showOfficialFlag(imageView, accountId);
    }

    /**
     * 有备注名时显示备注名，否则显示昵称。
     */
    public static void setDisplayName(TextView textView, String nickname, String remarkName) {
        // TextUtils.isEmpty treats both null and "" as missing, so either value falls back to the
        // nickname.
        textView.setText(TextUtils.isEmpty(remarkName) ? nickname : remarkName);
    }

    public static Long getCurrentTime() {
        return AppUtils.getCurrentTime();
    }

    public static String formatTime(Context context, String time) {
        return AppUtils.formatTimeAgo(context, time);
    }

    /**
     * 每个分类标签点击时记录事件（事件 id 为 "readP_" 加标签文字）。
     */
    public static void setupTabLayout(TabLayout tabLayout, final Activity activity) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without text are not recorded. The event id is always "readP_tab_click",
                // and the tab text is sent as the label under "param".
                if (tab.getText() != null) {
                    onEventWithLabel(activity, tab.getText().toString(), "readP_tab_click");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 子分类列表内容不足一屏宽时收窄到内容宽度。
     */
    public static void adjustLayout(RecyclerView view) {
        // No second argument is given to AppUtils, only null.
        AppUtils.adjustRecyclerViewWidth(view, null);
    }

    public static void showMessage(String message, FragmentManager fragmentManager) {
        showTips(message, fragmentManager);
    }

    public static void showDialog(Object data, FragmentManager fragmentManager) {
        // Any object is turned into text with String.valueOf, and a null object shows no dialog.
        showTips(data != null ? String.valueOf(data) : null, fragmentManager);
    }

    private static void showTips(String text, FragmentManager fragmentManager) {
        // When there is no fragment manager, or the text is null or empty, the method returns
        // without showing anything.
        if (fragmentManager == null || TextUtils.isEmpty(text)) {
            return;
        }
        CommonOneBtnTipsDialogFragment dialog = (CommonOneBtnTipsDialogFragment) DialogFragmentHelper
                .showDialog(fragmentManager, CommonOneBtnTipsDialogFragment.class);
        if (dialog != null) {
            // The text is set after showDialog returns, and only when the helper handed back a
            // dialog instance.
            dialog.setTips(text);
        }
    }
}
