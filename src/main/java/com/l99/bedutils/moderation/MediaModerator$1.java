/*
 * Handles the reply to MediaModerator's upload-token request. The response body, possibly null,
 * goes to handleUploadToken together with the captured path, callback and domain. A failed request
 * denies with dirty set to false.
 */
package com.l99.bedutils.moderation;

import com.l99.api.ApiCallback;
import com.l99.dovebox.common.data.dto.Response;

import retrofit2.Call;

class MediaModerator$1 extends ApiCallback<Response> {
    final MediaModerator moderator;
    final String localPath;
    final ModerationCallback callback;
    final String domain;

    MediaModerator$1(MediaModerator moderator, String localPath, ModerationCallback c, String domain) {
        this.moderator = moderator;
        this.localPath = localPath;
        callback = c;
        this.domain = domain;
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        moderator.handleUploadToken(response.body(), localPath, callback, domain);
    }

    @Override
    public void onFailure(Call<Response> call, Throwable t) {
        super.onFailure(call, t);
        callback.deny(false);
    }
}
