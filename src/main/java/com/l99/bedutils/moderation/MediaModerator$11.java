/*
 * Handles completion of a media upload. On success, the URL is built from the domain and the
 * returned key. For the chat-image domain, that URL is handed to MediaModerator.checkText. Any
 * other domain succeeds directly with the URL rather than the key. A failed upload is reported as
 * deny(false).
 */
package com.l99.bedutils.moderation;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class MediaModerator$11 implements UpCompletionHandler {
    final MediaModerator moderator;
    final String domain;
    final ModerationCallback callback;

    MediaModerator$11(MediaModerator moderator, String domain, ModerationCallback c) {
        this.moderator = moderator;
        this.domain = domain;
        callback = c;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res){
        if (info.isOK()) {
            String k = res.optString("key");
            String url = domain + k;
            if (domain.equals("http://imagechat.host.example/")) {
                moderator.checkText(callback, url);
            } else {
                callback.success(url);
            }
        } else {
            callback.deny(false);
        }
    }
}
