/*
 * Relays the result of a picture check to MediaModerator.dispatchPicResult along with the path. If
 * the check request fails, the callback gets success(path), so the content goes through unchecked.
 */
package com.l99.bedutils.moderation;

import com.l99.api.ApiCallback;
import com.l99.im_mqtt.body.CheckDirtyPicInfo;

import retrofit2.Call;
import retrofit2.Response;

class MediaModerator$3 extends ApiCallback<CheckDirtyPicInfo> {
    final MediaModerator moderator;
    final ModerationCallback callback;
    final String path;

    MediaModerator$3(MediaModerator moderator, ModerationCallback c, String path) {
        this.moderator = moderator;
        this.callback = c;
        this.path = path;
    }

    @Override
    public void onResponse(Call<CheckDirtyPicInfo> call, Response<CheckDirtyPicInfo> response) {
        moderator.dispatchPicResult(response.body(), callback, path);
    }

    @Override
    public void onFailure(Call<CheckDirtyPicInfo> call, Throwable t) {
        super.onFailure(call, t);
        callback.success(path);
    }
}
