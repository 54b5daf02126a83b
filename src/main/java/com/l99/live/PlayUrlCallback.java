/*
 * Finishes a LivePlayHelper.requestPlayUrl call: the loading dialog is dismissed on every response
 * and on failure. A response with live data joins the chat room and starts PLMediaPlayerActivity
 * with the stream URL, user and live as extras; two known error codes show a toast, and any other
 * reply is silent.
 */
package com.l99.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.l99.api.ApiCallback;
import com.l99.bed.R;
import com.l99.live.play.PLMediaPlayerActivity;
import com.l99.nyx.data.LiveInfoResponse;
import com.l99.widget.CustomToast;

import retrofit2.Call;

final class PlayUrlCallback extends ApiCallback<LiveInfoResponse> {
    final Dialog progressDialog;
    final Activity activity;

    PlayUrlCallback(Dialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }


    @Override
    public void onResponse(Call<LiveInfoResponse> call, retrofit2.Response<LiveInfoResponse> response) {
        progressDialog.dismiss();
        // Each level is null-checked in turn, since a non-success or empty reply may lack a body
        // or data.
        if (response != null && response.body() != null && response.body().data != null && response.body().data.live != null) {
            LivePlayHelper.joinImRoom(response, false);
            LivePlayHelper.clearPlayback(activity);
            Intent intent = new Intent(activity, PLMediaPlayerActivity.class);
            intent.putExtra("videoPath", response.body().data.live.rtmpLiveUrl);
            intent.putExtra("user", response.body().data.user);
            intent.putExtra("live", response.body().data.live);
            activity.startActivity(intent);
        } else if (response != null && response.body() != null && response.body().code == 49014) {
            CustomToast.showMessage(R.string.stop_live);
        } else if (response != null && response.body() != null && response.body().code == 49022) {
            CustomToast.showMessage(R.string.shield_anchor);
        }
    }

    @Override
    public void onFailure(Call<LiveInfoResponse> call, Throwable t) {
        // super runs the shared ApiCallback failure handling before the dialog closes.
        super.onFailure(call, t);
        progressDialog.dismiss();
    }
}
