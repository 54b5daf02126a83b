/*
 * Handles a one-step login response and reports every outcome through onError. Success gives 1000
 * with the account; "fail", bad JSON or any other flag give 1009 with null. On flag "001" the
 * response's "key" is saved as a token against V6Coop.mActivity before the callback.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PassportSimpleLoginHandler extends Handler {
    private final String account;
    final PassportRegisterEngine engine;

    PassportSimpleLoginHandler(PassportRegisterEngine engine, String account) {
        this.engine = engine;
        this.account = account;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");

        if ("fail".equals(result)) {
            engine.callback.onError(1009, null);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // 缺少content时按解析失败处理
                jsonObject.getString("content");
                String flag = jsonObject.getString("flag");
                if (flag.equals("001")) {
                    // the new account's credential: UserManagerActivity then reads its user info with it
                    DeviceUtils.saveToken(V6Coop.mActivity, jsonObject.getString("key"));
                    engine.callback.onError(1000, account);
                } else {
                    engine.callback.onError(1009, null);
                }
            } catch (JSONException e) {
                engine.callback.onError(1009, null);
            }
        }
    }
}
