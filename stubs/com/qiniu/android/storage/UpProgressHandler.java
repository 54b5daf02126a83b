// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UpProgressHandler); see UploadManager.
package com.qiniu.android.storage;

/** Told on the main thread how much of the file has been sent, from 0 to 1. */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
