package com.l99.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l99.interfaces.RechargeSuccListener;

/**
 * Passes recharge broadcasts to a listener: "com.l99.bed.money.changed" (a balance changed after
 * a recharge or purchase) is a success; a "zhifuchenggong" payment result is a success for 9000
 * and a failure for any other status.
 */
public class RechargeReceiver extends BroadcastReceiver {
    public static final String ACTION_MONEY_CHANGED = "com.l99.bed.money.changed";
    public static final String ACTION_PAY_RESULT = "zhifuchenggong";

    private final RechargeSuccListener listener;

    public RechargeReceiver(RechargeSuccListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_MONEY_CHANGED.equals(action)) {
            listener.onRechargeSucc();
        } else if (ACTION_PAY_RESULT.equals(action)) {
            String status = intent.getStringExtra("zhifufanhui");
            if ("9000".equals(status)) {
                listener.onRechargeSucc();
            } else if (status != null) {
                listener.onRechargeFailed();
            }
        }
    }
}
