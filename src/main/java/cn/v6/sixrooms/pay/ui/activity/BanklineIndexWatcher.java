/*
 * Holds a BanklineActivity as a DialogCallback whose confirm and cancel methods are empty, so the
 * dialog's buttons do nothing here.
 */
package cn.v6.sixrooms.pay.ui.activity;

import cn.v6.sixrooms.utils.DialogCallback;

class BanklineIndexWatcher implements DialogCallback {
    final BanklineActivity activity;

    BanklineIndexWatcher(BanklineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int errorCode) {
    }

    @Override
    public void onCancel(int errorCode) {
    }
}
