/*
 * Handles a tap on a row's reply button by running checks in a fixed order, and opens the post's
 * detail screen in reply mode only when all of them pass. A muted account (gag_flag) gets a toast
 * and returns before the click event is logged. Otherwise the event is logged, then the
 * phone-binding and level checks run, and a failure at either one stops the click.
 */
package com.l99.ui.dashboard;

import android.view.View;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.location.PhoneBindChecker;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.widget.CustomToast;

class CommentClickListener implements View.OnClickListener {
    final DashboardAdapter adapter;
    final int position;

    CommentClickListener(DashboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (DoveboxApp.getInstance().getAccount() != null && DoveboxApp.getInstance().getAccount().gag_flag) {//gag_flag为true是禁言状态
            CustomToast.showMessage(adapter.context.getResources().getString(R.string.forbid_talk));
            return;
        }

        AppUtils.reportEvent("momentP_comment_click");
        // isPhoneBound receives the fragment's FragmentManager. A false result ends the click with
        // nothing opened.
        if (!PhoneBindChecker.isPhoneBound(adapter.fragment.getFragmentManager())) {
            return;
        }
        // 等级限制：0级用户不能回复
        if (DoveboxApp.getInstance().getAccount() != null && DoveboxApp.getInstance().getAccount().level < 1) {
            DialogUtil.createDialog(adapter.context, android.R.drawable.ic_dialog_alert, 0, android.R.string.ok, adapter.context.getResources().getString(R.string.reply_level_0_warn)).show();
            return;
        }
        // The post is read from the adapter's current list at click time. The position is passed
        // along so the detail bundle carries item_index.
        adapter.openCommentReply(adapter.dashboards.get(position), position);
    }
}
