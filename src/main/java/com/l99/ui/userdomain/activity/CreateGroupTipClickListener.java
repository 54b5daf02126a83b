package com.l99.ui.userdomain.activity;

import android.content.DialogInterface;

/**
 * Both the positive (-1) and negative (-2) buttons dismiss the avatar option dialog. Other values
 * do nothing.
 */
class CreateGroupTipClickListener implements DialogInterface.OnClickListener {
    final CSUserSpaceAct activity;

    CreateGroupTipClickListener(CSUserSpaceAct paramCSUserSpaceAct) {
        activity = paramCSUserSpaceAct;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (paramInt == -1)
            activity.dismissAvatarOptionDialog();
        if (paramInt == -2)
            activity.dismissAvatarOptionDialog();
    }
}
