// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UpCancellationSignal); see UploadManager.
package com.qiniu.android.storage;

/** Asked before the upload is sent; true drops it. */
public interface UpCancellationSignal {
    boolean isCancelled();
}
