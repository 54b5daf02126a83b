// Stand-in for the Tencent X5/TBS WebView SDK (com.tencent.smtt.sdk.QbSdk), which no registry serves.
// There is no X5 core to load: initialisation reports that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static boolean sInitialised;

    public static void initX5Environment(Context context, PreInitCallback callback) {
        sInitialised = true;
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static boolean isInitialised() {
        return sInitialised;
    }

    public static boolean isTbsCoreInited() {
        return false;
    }
}
