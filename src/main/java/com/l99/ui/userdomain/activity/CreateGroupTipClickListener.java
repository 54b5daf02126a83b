package com.l99.ui.userdomain.activity;

import android.content.DialogInterface;

/**
 * Both the positive and negative buttons dismiss the avatar option dialog. Other values
 * do nothing.
 */
class CreateGroupTipClickListener implements DialogInterface.OnClickListener {
    final CSUserSpaceAct activity;

    CreateGroupTipClickListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
            activity.dismissAvatarOptionDialog();
        if (which == DialogInterface.BUTTON_NEGATIVE)
            activity.dismissAvatarOptionDialog();
    }
}
