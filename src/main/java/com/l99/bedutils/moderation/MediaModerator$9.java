/*
 * Finishes a FileUploadCallback upload. Success passes the key from the response JSON, not the
 * handler's key argument, and failure calls onFailure.
 */
package com.l99.bedutils.moderation;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class MediaModerator$9 implements UpCompletionHandler {
    final MediaModerator moderator;
    final FileUploadCallback callback;

    MediaModerator$9(MediaModerator moderator, FileUploadCallback c) {
        this.moderator = moderator;
        this.callback = c;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        if (info.isOK()) {
            String k = res.optString("key");
            callback.onSuccess(k);
        } else {
            callback.onFailure();
        }
    }
}
