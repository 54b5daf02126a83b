/*
 * Adapts Qiniu upload progress notifications to a FileUploadCallback, so the caller sees upload
 * progress through its own callback type.
 */
package com.l99.bedutils.moderation;

import com.qiniu.android.storage.UpProgressHandler;

class MediaModerator$10 implements UpProgressHandler {
    final MediaModerator moderator;
    final FileUploadCallback callback;

    MediaModerator$10(MediaModerator mediaModerator, FileUploadCallback fileUploadCallback) {
        this.moderator = mediaModerator;
        this.callback = fileUploadCallback;
    }

    @Override
    public void progress(String paramString, double paramDouble) {
        // The upload key in paramString is dropped; only the progress value reaches the callback,
        // unchanged.
        this.callback.onProgress(paramDouble);
    }
}
