/*
 * Handles the result of the video upload. On success it saves the local video and thumbnail paths
 * in preferences, keyed by account, and then registers the upload with the server through
 * VideoRegisterCallback. On failure it only shows a toast.
 */
package com.l99.ui.userdomain.activity;

import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.moderation.ImageUploadCallback;
import com.l99.nav.PrefsHelper;
import com.l99.widget.CustomToast;

/**
 * Video upload callback. videoPath is stored against the video file and key against
 * the thumbnail, matching their order in uploadVideo.
 */
class VideoUploadCallback implements ImageUploadCallback {
    final CSUserSpaceAct activity;

    VideoUploadCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key, String videoPath) {
        // The account id prefix keys these path entries per account.
        PrefsHelper.putString(DoveboxApp.getInstance().getAccount().account_id + videoPath, activity.videoPath);
        PrefsHelper.putString(DoveboxApp.getInstance().getAccount().account_id + key, activity.thumbnailPath);
        PrefsHelper.commit();
        // This runs after the commit, so both paths are saved before registration starts.
        NyxApiClient.getInstance().uploadVideo(videoPath, key).enqueue(new VideoRegisterCallback(this));
    }

    @Override
    public void onFailure() {
        CustomToast.showMessage(R.string.video_failed_to_upload);
    }

    @Override
    public void onProgress(double percentage) {
    }
}
