/*
 * Runs deferred UI work for MobilePayActivity, chosen by message code. Code 0 shows the soft
 * keyboard for the input view. Codes 1 and 2 dismiss the message and hint dialogs. Code 3 checks
 * the payment result, but only while the order is still pending. Any other code does nothing.
 */
package cn.v6.sixrooms.pay.ui.activity;

import android.os.Handler;
import android.os.Message;

class MobilePayHandler extends Handler {
    final MobilePayActivity activity;

    MobilePayHandler(MobilePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                activity.inputMethodManager.showSoftInput(activity.inputView, 0);
                return;
            }
            case 1: {
                activity.messageDialog.dismiss();
                return;
            }
            case 2: {
                activity.hintDialog.dismiss();
                return;
            }
            case 3: {
                if (activity.orderPending) {
                    activity.checkPayResult();
                }
            }
        }
    }
}
