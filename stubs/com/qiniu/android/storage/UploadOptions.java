// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UploadOptions); see UploadManager.
package com.qiniu.android.storage;

import java.util.HashMap;
import java.util.Map;

/** The options of one upload: extra "x:" form fields, the file's mime type, a progress handler and a cancellation signal (no crc check is sent). */
public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params == null ? new HashMap<String, String>() : params;
        this.mimeType = mimeType == null || mimeType.isEmpty() ? "application/octet-stream" : mimeType;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
