// Stand-in for the Tencent X5/TBS WebView SDK (com.tencent.smtt.sdk.WebChromeClient), which no registry serves.
// Same callbacks as android.webkit.WebChromeClient, given the X5 WebView wrapper; WebView forwards them here.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
        return false;
    }
}
