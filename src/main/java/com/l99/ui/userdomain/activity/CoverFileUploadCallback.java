package com.l99.ui.userdomain.activity;

import com.l99.bed.R;
import com.l99.bedutils.moderation.UploadCallback;
import com.l99.widget.CustomToast;

/**
 * Image moderation result. On success the path is stored in pendingCoverUrl before uploadCover
 * receives it; a denial shows a toast unless finishing.
 */
class CoverFileUploadCallback implements UploadCallback {
    final CSUserSpaceAct activity;

    CoverFileUploadCallback(CSUserSpaceAct paramCSUserSpaceAct) {
        activity = paramCSUserSpaceAct;
    }

    @Override
    public void success(String paramString) {
        activity.pendingCoverUrl = paramString;
        activity.uploadCover(null, null, paramString, true);
    }

    @Override
    public void deny(boolean paramBoolean) {
        if (!activity.isFinishing())
            CustomToast.showMessage(R.string.picture_dont_allowed);
    }
}
