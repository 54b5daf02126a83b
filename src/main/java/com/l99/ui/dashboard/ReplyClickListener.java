/*
 * Handles a tap on a row's reply button. Depending on the signed-in account, it shows a muted-user
 * message, shows a low-level warning dialog, or opens the reply screen for the row's dashboard.
 */
package com.l99.ui.dashboard;

import android.app.Activity;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.widget.CustomToast;

class ReplyClickListener implements View.OnClickListener {
    final DashboardAdapter2 adapter;
    final int position;

    ReplyClickListener(DashboardAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: a gagged account gets a toast, an account below level 1 gets an
        // alert, and everything else, including no signed-in account, goes to the reply screen.
        if (DoveboxApp.getInstance().getAccount() != null && DoveboxApp.getInstance().getAccount().gag_flag) {
            CustomToast.showMessage(adapter.context.getResources().getString(R.string.forbid_talk));
        } else if (DoveboxApp.getInstance().getAccount() != null && DoveboxApp.getInstance().getAccount().level < 1) {
            DialogUtil.showAlertDialog(adapter.context, android.R.drawable.ic_dialog_alert, 0, android.R.string.ok, adapter.context.getResources().getString(R.string.reply_level_0_warn)).show();
        } else {
            // The adapter's context must be an Activity here. The item is read at click time using
            // the stored position.
            ActivityLauncher.openDashboardReply(adapter.dashboards.get(position), position, (Activity) adapter.context);
        }
    }
}
