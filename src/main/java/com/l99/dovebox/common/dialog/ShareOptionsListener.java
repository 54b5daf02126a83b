/*
 * Click handler for a share-options dialog that dispatches on the clicked button's id. Three
 * buttons call ShareHelper.shareDashboard with a different numeric channel code each. The Weibo
 * button stores a draft link, a default bio and the dashboard's first picture in AppSession and
 * then opens WeiboResponseAct. Each path, cancel included, ends by closing the dialog if it is
 * still showing. When trackShare is true, each share choice also reports an analytics event
 * carrying its own label.
 */
package com.l99.dovebox.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.l99.AppSession;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.share.ShareHelper;
import com.l99.bedutils.ui.WeiboResponseAct;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.nav.Navigator;

final class ShareOptionsListener implements View.OnClickListener {
    /**
     * Gates the analytics reports only; sharing happens either way.
     */
    final boolean   trackShare;
    final Activity  activity;
    final Dashboard dashboard;
    final Dialog    dialog;

    ShareOptionsListener(boolean track, Activity hostActivity, Dashboard sharedDashboard, Dialog shownDialog) {
        trackShare = track;
        activity = hostActivity;
        dashboard = sharedDashboard;
        dialog = shownDialog;
    }

    @Override
    public void onClick(android.view.View view) {
        String url;
        switch (view.getId()) {
            case R.id.share_to_phone_friend:
                if (trackShare) {
                    AppUtils.reportEventWithParam("短信", "othersMoodRecordP_shareTo_choose");
                }
                // An interruption is caught and printed, so the dialog below is still dismissed.
                try {
                    ShareHelper.getInstance().shareDashboard(activity, 3, dashboard);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.share_to_wb:
                if (trackShare) {
                    AppUtils.reportEventWithParam("微博", "othersMoodRecordP_shareTo_choose");
                }
                // The link comes from the shared format with the dashboard id as its single
                // argument.
                url = String.format(ShareHelper.webPageUrlFormat, new Object[] { Long.valueOf(dashboard.dashboard_id) });
                // The session values are stored before navigation, so they are already set when
                // WeiboResponseAct starts.
                AppSession.getInstance().setDraftText(url);
                AppSession.getInstance().setDefaultBio(activity.getResources().getString(R.string.share_user_description));
                AppSession.getInstance().setAvatarBitmap(dashboard.dashboardFirstPicBitmap);
                Navigator.startActivity(activity, WeiboResponseAct.class);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.share_to_wx_friends:
                // 朋友圈
                if (trackShare) {
                    AppUtils.reportEventWithParam("朋友圈", "othersMoodRecordP_shareTo_choose");
                }
                try {
                    ShareHelper.getInstance().shareDashboard(activity, 1, dashboard);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.share_to_wx_friend:
                // 微信好友
                if (trackShare) {
                    AppUtils.reportEventWithParam("微信", "othersMoodRecordP_shareTo_choose");
                }
                try {
                    ShareHelper.getInstance().shareDashboard(activity, 2, dashboard);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            // Cancel reports nothing and only closes the dialog.
            case R.id.btn_cancel:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
