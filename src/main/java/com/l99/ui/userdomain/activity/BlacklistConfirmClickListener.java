/*
 * Handles taps in the more-operation dialog of the user space. The blacklist entry closes the
 * dialog if it is showing, then adds the viewed user to the blacklist or removes them from it. The
 * cancel entry only closes the dialog, and other view ids do nothing.
 */
package com.l99.ui.userdomain.activity;

import android.view.View;

import com.l99.bed.R;

class BlacklistConfirmClickListener implements View.OnClickListener {
    BlacklistConfirmClickListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    final CSUserSpaceAct activity;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_blacklist:
                // The null and isShowing checks skip a dialog that was never built or is already
                // closed, and the dialog is dismissed before the blacklist call starts.
                if (activity.moreOperationDialog != null && activity.moreOperationDialog.isShowing()) {
                    activity.moreOperationDialog.dismiss();
                }
                // Reads black_flag from the loaded userSpace, which must be non-null by now. Set
                // runs removeFromBlacklist, otherwise addToBlacklist.
                if (activity.userSpace.black_flag) {
                    activity.removeFromBlacklist();
                    return;
                } else {
                    activity.addToBlacklist();
                    return;
                }
            case R.id.tv_cancel:
                if (activity.moreOperationDialog != null && activity.moreOperationDialog.isShowing()) {
                    activity.moreOperationDialog.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }

}
