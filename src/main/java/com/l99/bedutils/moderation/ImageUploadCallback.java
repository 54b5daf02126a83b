/*
 * Upload listener whose success also carries a second string; MediaModerator passes the video path
 * there.
 */
package com.l99.bedutils.moderation;

public interface ImageUploadCallback {
    void onSuccess(String key, String type);

    void onProgress(double percentage);

    void onFailure();
}
