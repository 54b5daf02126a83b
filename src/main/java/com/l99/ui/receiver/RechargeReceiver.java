package com.l99.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l99.interfaces.RechargeSuccListener;

/**
 * Receives "com.l99.bed.money.changed", which the recharge screens broadcast after a successful
 * purchase, and reports it to the listener as a successful recharge.
 */
public class RechargeReceiver extends BroadcastReceiver {
    public static final String ACTION_MONEY_CHANGED = "com.l99.bed.money.changed";

    private final RechargeSuccListener listener;

    public RechargeReceiver(RechargeSuccListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && intent != null && ACTION_MONEY_CHANGED.equals(intent.getAction())) {
            listener.onRechargeSucc();
        }
    }
}
