/*
 * Runs the upload once a token response is in hand. It rejects unusable responses, uses a scaled
 * temporary copy for chat images, and then hands the file, keys and token to
 * MediaModerator.uploadFile.
 */
package com.l99.bedutils.moderation;

import android.os.Environment;

import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.data.dto.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

class MediaModerator$2 implements Runnable {
    final MediaModerator moderator;
    final Response res;
    final String domain;
    final String localPath;
    final ModerationCallback callback;

    MediaModerator$2(MediaModerator moderator, Response res, String domain, String localPath, ModerationCallback c) {
        this.moderator = moderator;
        this.res = res;
        this.domain = domain;
        this.localPath = localPath;
        this.callback = c;
    }

    @Override
    public void run() {
        if (res != null && res.isSuccess() && res.data != null) {
            String token = res.data.token;
            List<String> keys = res.data.keys;
            String path = localPath;
            if (domain.equals("http://imagechat.host.example/")) {
                // chat images go through a temporary copy; on failure the original file is uploaded
                String tmpFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/bed/image/temp" + moderator.counter++ % 100 + ".jpg";
                try {
                    AppUtils.saveBitmap(AppUtils.loadScaledBitmap(path), tmpFilePath);
                    path = tmpFilePath;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            File file = new File(path);
            // A missing file, either the original or the copy, or an empty key list ends in
            // deny(false) before any upload.
            if (!file.exists() || keys.size() <= 0) {
                callback.deny(false);
                return;
            }
            moderator.uploadFile(file, keys, token, callback, domain);
        } else {
            callback.deny(false);
        }
    }
}
