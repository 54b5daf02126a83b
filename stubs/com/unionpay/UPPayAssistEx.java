// Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx), which no registry serves.
// Payment stand-in: nothing is ever paid. startPay answers as on a device without the UnionPay plugin (-1), so
// the callers offer to install it; installUPPayPlugin has no plugin to install: it tells the user so in a toast
// and answers false.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static boolean installUPPayPlugin(Context context) {
        Toast.makeText(context, "未安装银联支付控件，无法用银联支付", Toast.LENGTH_LONG).show();
        return false;
    }
}
