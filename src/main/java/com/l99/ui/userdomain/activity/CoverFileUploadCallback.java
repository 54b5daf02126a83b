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

    CoverFileUploadCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(String key) {
        activity.pendingCoverUrl = key;
        activity.uploadCover(null, null, key, true);
    }

    @Override
    public void deny(boolean dirty) {
        if (!activity.isFinishing())
            CustomToast.showMessage(R.string.picture_dont_allowed);
    }
}
