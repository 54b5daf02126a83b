/*
 * Reports upload progress only when type is 2, so a type 1 upload stays silent.
 */
package com.l99.bedutils.moderation;

import com.qiniu.android.storage.UpProgressHandler;

class MediaModerator$7 implements UpProgressHandler  {
    final MediaModerator moderator;
    final int type;
    final ImageUploadCallback callback;

    MediaModerator$7(MediaModerator moderator, int type, ImageUploadCallback c) {
        this.moderator = moderator;
        this.type = type;
        this.callback = c;
    }

    @Override
    public void progress(String s, double v) {
        if (type == 2) {
            callback.onProgress(v);
        }
    }
}
