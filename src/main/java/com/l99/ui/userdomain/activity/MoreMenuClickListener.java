/*
 * Handles the entries of the more menu on another user's space. Each of the three known entries
 * closes the menu if it is showing and reports othersHomeP_more_click with the entry's label.
 * Blacklist then opens the blacklist confirmation, report opens the report screen for the viewed
 * account, and cancel does nothing more.
 */
package com.l99.ui.userdomain.activity;

import android.os.Bundle;
import android.view.View;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nav.Navigator;
import com.l99.ui.post.activity.PublishReportUser;

class MoreMenuClickListener implements View.OnClickListener {
    MoreMenuClickListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    final CSUserSpaceAct activity;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_blacklist:
                if (activity.blacklistMenuDialog != null && activity.blacklistMenuDialog.isShowing()) {
                    activity.blacklistMenuDialog.dismiss();
                }
                // The label is the first argument and the event name the second, the same order
                // used by the other two entries.
                AppUtils.reportEventWithParam("加入黑名单", "othersHomeP_more_click");
                activity.showBlacklistDialog();
                return;
            case R.id.tv_cancel:
                if (activity.blacklistMenuDialog != null && activity.blacklistMenuDialog.isShowing()) {
                    activity.blacklistMenuDialog.dismiss();
                }
                AppUtils.reportEventWithParam("取消", "othersHomeP_more_click");
                return;
            case R.id.tv_report:
                if (activity.blacklistMenuDialog != null && activity.blacklistMenuDialog.isShowing()) {
                    activity.blacklistMenuDialog.dismiss();
                }
                AppUtils.reportEventWithParam("举报", "othersHomeP_more_click");
                Bundle bundle = new Bundle();
                // The report screen receives the viewed account under the account_id key, not the
                // accountId key used by the other listeners here.
                bundle.putLong("account_id", activity.accountId);
                Navigator.startActivity(activity, PublishReportUser.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                return;
            default:
                return;
        }
    }

}
