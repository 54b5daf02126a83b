package com.l99.ui.userdomain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Routes three broadcast actions to the user space activity; any other action is ignored.
 */
public class InnerReceicer extends BroadcastReceiver {
    public InnerReceicer(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    final CSUserSpaceAct activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the first matching action runs; the first action hands the whole intent to
        // showMessageToast.
        if (intent != null && intent.getAction().equals("com.l99.bed.send_gift_success_change")) {
            this.activity.showMessageToast(intent);
        } else if (intent != null && intent.getAction().equals("action_refill_userinfo")) {
            this.activity.loadSpaceInfo();
        } else if (intent != null && intent.getAction().equals("action_refill_avatar")) {
            this.activity.reloadAvatar();
        }
    }

}
