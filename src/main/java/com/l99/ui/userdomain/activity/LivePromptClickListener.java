package com.l99.ui.userdomain.activity;

import android.content.DialogInterface;

import com.l99.bedutils.AppUtils;
import com.l99.live.LivePlayHelper;

/**
 * Live-stream prompt. The dialog always closes; only the positive button requests the play
 * url and reports the click.
 */
class LivePromptClickListener implements DialogInterface.OnClickListener {
    final CSUserSpaceAct activity;

    LivePromptClickListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LivePlayHelper.requestPlayUrl(activity, activity.viewedUser.account_id);
            AppUtils.reportEvent("othersHomeP_live_click");
        }
    }
}
