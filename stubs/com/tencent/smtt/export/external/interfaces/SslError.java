// Stand-in for the Tencent X5/TBS WebView SDK (com.tencent.smtt.export.external.interfaces.SslError), which no
// registry serves. Wraps the system android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    public int getPrimaryError() {
        return error == null ? -1 : error.getPrimaryError();
    }

    public boolean hasError(int error) {
        return this.error != null && this.error.hasError(error);
    }

    public String getUrl() {
        return error == null ? null : error.getUrl();
    }

    public android.net.http.SslCertificate getCertificate() {
        return error == null ? null : error.getCertificate();
    }

    @Override
    public String toString() {
        return String.valueOf(error);
    }
}
