// Stand-in for the XG push SDK (com.tencent.android.tpush.XGPushManager), which no registry serves.
// Registration stays on the device: the account gets a local token and the result is broadcast to the app's
// XGPushBaseReceiver. A notification click is read back from the extras of the activity's intent.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
    private static String sAccount;
    private static String sToken;

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        synchronized (XGPushManager.class) {
            if (sToken == null) {
                sToken = UUID.randomUUID().toString().replace("-", "");
            }
            sAccount = account;
        }
        if (callback != null) {
            callback.onSuccess(sToken, 0);
        }
        if (context != null) {
            Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
            intent.setPackage(context.getPackageName());
            intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER);
            intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS);
            intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, sToken);
            intent.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
            context.sendBroadcast(intent);
        }
    }

    public static void unregisterPush(Context context) {
        synchronized (XGPushManager.class) {
            sAccount = null;
            sToken = null;
        }
        if (context != null) {
            Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
            intent.setPackage(context.getPackageName());
            intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_UNREGISTER);
            intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS);
            context.sendBroadcast(intent);
        }
    }

    public static synchronized String getToken(Context context) {
        return sToken;
    }

    public static synchronized String getAccount() {
        return sAccount;
    }

    /** The click that opened this activity, when it was started from a push notification; else null. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        if (intent == null || !XGPushBaseReceiver.TYPE_CLICKED.equals(intent.getStringExtra(XGPushBaseReceiver.EXTRA_TYPE))) {
            return null;
        }
        // handed out once, like the real SDK: a later start of the same activity sees no click
        intent.removeExtra(XGPushBaseReceiver.EXTRA_TYPE);
        return new XGPushClickedResult(intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0L),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT));
    }

    public static void onActivityStoped(Activity activity) {
    }
}
