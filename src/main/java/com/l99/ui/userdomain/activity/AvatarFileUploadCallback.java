package com.l99.ui.userdomain.activity;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.moderation.UploadCallback;
import com.l99.widget.CustomToast;

/**
 * Image moderation result. A denial hides loading, shows a toast and reports upload_fail; success
 * forwards the path to updateMainAvatar.
 */
class AvatarFileUploadCallback implements UploadCallback {
    final CSUserSpaceAct activity;

    AvatarFileUploadCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(String key) {
        activity.updateMainAvatar(key, true);
    }

    @Override
    public void deny(boolean dirty) {
        activity.hideLoading();
        CustomToast.showMessage(R.string.picture_dont_allowed);
        AppUtils.reportEvent("upload_fail");
    }
}
