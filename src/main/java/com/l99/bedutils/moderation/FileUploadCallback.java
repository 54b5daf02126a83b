/*
 * Listener for a file upload: the stored key, progress values, or failure.
 */
package com.l99.bedutils.moderation;

public interface FileUploadCallback {
    void onSuccess(String key);

    void onProgress(double percentage);

    void onFailure();
}
