package com.l99.ui.userdomain.activity;

import com.l99.interfaces.ConfirmListener;

/**
 * Forwards a dialog confirmation straight to removeFromFocusList (unfollow) on the activity.
 */
class UnfollowConfirmListener implements ConfirmListener {
    final CSUserSpaceAct activity;

    UnfollowConfirmListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void confirmListener() {
        activity.removeFromFocusList();
    }
}
