package com.l99.ui.userdomain.activity;

import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.moderation.ImageUploadCallback;
import com.l99.nav.PrefsHelper;
import com.l99.widget.CustomToast;

/**
 * Video upload callback. paramString2 is stored against the video file and paramString1 against
 * the thumbnail, matching their order in uploadVideo.
 */
class VideoUploadCallback implements ImageUploadCallback {
    final CSUserSpaceAct activity;

    VideoUploadCallback(CSUserSpaceAct paramCSUserSpaceAct) {
        activity = paramCSUserSpaceAct;
    }

    @Override
    public void onSuccess(String paramString1, String paramString2) {
        PrefsHelper.putString(DoveboxApp.getInstance().getAccount().account_id + paramString2, activity.videoPath);
        PrefsHelper.putString(DoveboxApp.getInstance().getAccount().account_id + paramString1, activity.thumbnailPath);
        // Both entries are committed before the server call, so they persist even if that call
        // fails.
        PrefsHelper.commit();
        NyxApiClient.getInstance().uploadVideo(paramString2, paramString1).enqueue(new VideoRegisterCallback(this));
    }

    @Override
    public void onFailure() {
        CustomToast.showMessage(R.string.video_failed_to_upload);
    }

    @Override
    public void onProgress(double paramDouble) {
    }
}
