/*
 * Handles the token reply for a type 2 upload. In MediaModerator$6 this finishes with onSuccess,
 * and in MediaModerator$7 it reports progress. A failed token request calls onFailure.
 */
package com.l99.bedutils.moderation;

import com.l99.api.ApiCallback;
import com.l99.dovebox.common.data.dto.Response;

import retrofit2.Call;

class MediaModerator$8 extends ApiCallback<Response> {
    final MediaModerator moderator;
    final String domain;
    final String key;
    final ImageUploadCallback callback;

    MediaModerator$8(MediaModerator moderator, String domain, String key, ImageUploadCallback c) {
        this.moderator = moderator;
        this.domain = domain;
        this.key = key;
        this.callback = c;
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        moderator.uploadWithToken(response.body(), 2, domain, key, callback);
    }

    @Override
    public void onFailure(Call<Response> call, Throwable t) {
        super.onFailure(call, t);
        callback.onFailure();
    }
}
