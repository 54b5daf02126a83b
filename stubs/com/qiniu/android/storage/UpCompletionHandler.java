// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UpCompletionHandler); see UploadManager.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Told once, on the main thread, how an upload ended: the key, its outcome and the server's JSON answer (null on failure). */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
