/*
 * Finishes one stage of an image/video upload. On success with type 1, the returned key starts a
 * second stage through uploadVideo on the same domain and callback. With any other type, onSuccess
 * pairs the earlier key with the newly returned one. A failed upload calls onFailure.
 */
package com.l99.bedutils.moderation;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class MediaModerator$6 implements UpCompletionHandler {
    final MediaModerator moderator;
    final int type;
    final String domain;
    final ImageUploadCallback callback;
    final String key;

    MediaModerator$6(MediaModerator moderator, int type, String domain, ImageUploadCallback c, String key) {
        this.moderator = moderator;
        this.type = type;
        this.domain = domain;
        this.callback = c;
        this.key = key;
    }

    @Override
    public void complete(String videoName, ResponseInfo info, JSONObject res) {
        if (info.isOK()) {
            String videoKey = res.optString("key");
            if (type == 1) {
                moderator.uploadVideo(videoKey, domain, callback);
            } else {
                callback.onSuccess(key, videoKey);
            }
        } else {
            callback.onFailure();
        }
    }
}
