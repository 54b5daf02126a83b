/*
 * Handles the token reply for an audio upload. The body, possibly null, and the key go to
 * uploadAudioWithToken, and a failed request calls onFailure.
 */
package com.l99.bedutils.moderation;

import com.l99.api.ApiCallback;
import com.l99.dovebox.common.data.dto.Response;

import retrofit2.Call;

class MediaModerator$5 extends ApiCallback<Response> {
    final MediaModerator moderator;
    final String key;
    final FileUploadCallback callback;

    MediaModerator$5(MediaModerator moderator, String key, FileUploadCallback c) {
        this.moderator = moderator;
        this.key = key;
        this.callback = c;
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        moderator.uploadAudioWithToken(response.body(), key, callback);
    }

    @Override
    public void onFailure(Call<Response> call, Throwable t) {
        super.onFailure(call, t);
        callback.onFailure();
    }
}
