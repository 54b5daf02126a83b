/*
 * Receives the push service's registration result and only writes log lines tagged XGPush, naming
 * the account of the NYXUser given at construction. Nothing is stored, and nothing is retried
 * after a failure.
 */
package com.l99.bedutils;

import android.util.Log;

import com.l99.nyx.data.dto.NYXUser;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 信鸽注册结果：成功后记录 token。
 */
public class PushRegisterCallback implements XGIOperateCallback {
    private final NYXUser user;

    public PushRegisterCallback(NYXUser user) {
        this.user = user;
    }

    @Override
    public void onSuccess(Object token, int flag) {
        Log.i("XGPush", "registered account " + user.account_id + ", token " + token);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Log.w("XGPush", "register failed for " + user.account_id + ": " + errCode + " " + msg);
    }
}
