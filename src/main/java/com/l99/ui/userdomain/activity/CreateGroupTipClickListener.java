package com.l99.ui.userdomain.activity;

import android.content.DialogInterface;

/**
 * Both the positive (-1) and negative (-2) buttons dismiss the avatar option dialog. Other values
 * do nothing.
 */
class CreateGroupTipClickListener implements DialogInterface.OnClickListener {
    final CSUserSpaceAct activity;

    CreateGroupTipClickListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -1)
            activity.dismissAvatarOptionDialog();
        if (which == -2)
            activity.dismissAvatarOptionDialog();
    }
}
