// Stand-in for the Qiniu Android SDK (com.qiniu.android.http.ResponseInfo); see com.qiniu.android.storage.UploadManager.
package com.qiniu.android.http;

/** The outcome of one upload: the HTTP status (negative when no answer came) and the error the server or the client gave. */
public final class ResponseInfo {
    public static final int NetworkError = -1;
    public static final int Cancelled = -2;
    public static final int InvalidArgument = -4;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /** True when the server took the file: status 200 and no error in its answer. */
    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status " + statusCode + ", error " + error + "}";
    }
}
