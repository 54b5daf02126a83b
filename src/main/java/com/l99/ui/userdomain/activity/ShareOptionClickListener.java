/*
 * Handles the entries of the share dialog on a user space. Most entries report a click event whose
 * name depends on whether the space is the user's own. They then share the profile or open a
 * screen for the viewed account, and close the dialog through dismissAvatarOptionDialog. The three
 * shareProfile entries differ only in the integer channel they pass. The Weibo entry instead fills
 * the session draft with the homepage url and a default description before opening the Weibo
 * screen.
 */
package com.l99.ui.userdomain.activity;

import android.view.View;

import com.l99.AppSession;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.share.ShareHelper;
import com.l99.bedutils.ui.WeiboResponseAct;
import com.l99.nav.Navigator;

class ShareOptionClickListener implements View.OnClickListener {
    final CSUserSpaceAct activity;

    ShareOptionClickListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The user's own space reports under myHomeP_share_click and another user's space
                // under othersHomeP_shareTo_choose. In both cases the label is the first argument.
                if (activity.isMySpace) {
                    AppUtils.reportEventWithParam("取消", "myHomeP_share_click");
                } else {
                    AppUtils.reportEventWithParam("取消", "othersHomeP_shareTo_choose");
                }
                activity.dismissAvatarOptionDialog();
                break;
            case R.id.share_to_wx_friend:
                if (activity.isMySpace) {
                    AppUtils.reportEventWithParam("分享至微信好友", "myHomeP_share_click");
                } else {
                    AppUtils.reportEventWithParam("分享至微信好友", "othersHomeP_shareTo_choose");
                }
                // This entry passes channel 2 with true. The friends circle entry passes 1 and the
                // phone contacts entry passes 3, each with the viewed account id.
                ShareHelper.shareProfile(activity, 2, true, activity.accountId);
                activity.dismissAvatarOptionDialog();
                break;
            case R.id.share_to_wx_friends:
                if (activity.isMySpace) {
                    AppUtils.reportEventWithParam("分享至微信朋友圈", "myHomeP_share_click");
                } else {
                    AppUtils.reportEventWithParam("分享至微信朋友圈", "othersHomeP_shareTo_choose");
                }
                ShareHelper.shareProfile(activity, 1, true, activity.accountId);
                activity.dismissAvatarOptionDialog();
                break;
            case R.id.share_to_wb:
                {
                    // The account id fills the placeholder of homepageUrlFormat. This entry
                    // reports no click event, unlike the others.
                    String homepageUrl = String.format(ShareHelper.homepageUrlFormat, new Object[]{Long.valueOf(activity.accountId)});
                    // The draft text and default bio are set on the session before the Weibo
                    // screen starts.
                    AppSession.getInstance().setDraftText(homepageUrl);
                    AppSession.getInstance().setDefaultBio(activity.getResources().getString(R.string.share_user_description));
                    Navigator.startActivity(activity, WeiboResponseAct.class);
                    activity.dismissAvatarOptionDialog();
                    break;
                }
            case R.id.share_to_card:
                // While userSpace is null the tap is ignored and the dialog stays open.
                if (activity.userSpace != null) {
                    if (activity.isMySpace) {
                        AppUtils.reportEventWithParam("发送该名片", "myHomeP_share_click");
                    } else {
                        AppUtils.reportEventWithParam("发送该名片", "othersHomeP_shareTo_choose");
                    }
                    // The card gets the viewed user's photo path, name and long_no from the loaded
                    // userSpace.
                    CSCardAct.start(activity, activity.accountId, activity.userSpace.photo_path, activity.userSpace.name, activity.userSpace.long_no);
                    activity.dismissAvatarOptionDialog();
                }
                break;
            case R.id.share_to_phone_friend:
                if (activity.isMySpace) {
                    AppUtils.reportEventWithParam("分享至手机联系人", "myHomeP_share_click");
                } else {
                    AppUtils.reportEventWithParam("分享至手机联系人", "othersHomeP_shareTo_choose");
                }
                ShareHelper.shareProfile(activity, 3, true, activity.accountId);
                activity.dismissAvatarOptionDialog();
                break;
            default:
                break;
        }
    }
}
