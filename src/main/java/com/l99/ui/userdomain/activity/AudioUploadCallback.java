/*
 * Handles the result of uploading the intro audio file. On success it saves the local audio path
 * under a key made of the account id followed by the upload key, then registers the upload with
 * the server. AudioRegisterCallback handles the server's reply through this object's activity
 * field. A failure only shows a toast.
 */
package com.l99.ui.userdomain.activity;

import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.moderation.FileUploadCallback;
import com.l99.nav.PrefsHelper;
import com.l99.widget.CustomToast;

class AudioUploadCallback implements FileUploadCallback {
    final CSUserSpaceAct activity;

    AudioUploadCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key) {
        PrefsHelper.putString(DoveboxApp.getInstance().getAccount().account_id + key, activity.audioPath);
        PrefsHelper.commit();
        // The duration is sent as a decimal string. The registration reply goes to
        // AudioRegisterCallback, which reaches the activity through this callback.
        NyxApiClient.getInstance().uploadAudio(key, String.valueOf(activity.audioDuration)).enqueue(new AudioRegisterCallback(this));
    }

    @Override
    public void onFailure() {
        CustomToast.showMessage(R.string.audio_failed_to_upload);
    }

    @Override
    public void onProgress(double percentage) {
    }
}
