/*
 * Handles the response to the registration pre-request. A result that neither starts with "[" nor
 * ends with "]" is decrypted with the device id and key index 3. Its "pck" and "code" are stored
 * in the engine's registerInfo, then onSuccess(false) is called. Any other result is searched for
 * server error markers, each mapped to an onError code, while "fail" and bad JSON go to onCount.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.encrypt.MyEncrypt;
import cn.v6.sixrooms.utils.CryptoKeys;
import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取注册的动态密码
 * 
 */
class PassportRegisterHandler extends Handler {
    final PassportRegisterEngine engine;

    PassportRegisterHandler(PassportRegisterEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");
        Logger2.info("PassportRegisterEngine", "doPerRegister----result:" + result);
        if ("fail".equals(result)) {
            engine.callback.onCount(1006);
        } else {
            // Both tests must be false to decrypt, so a result with only one bracket, such as
            // "[x", goes to the error branch.
            if ((!result.startsWith("[")) && (!result.endsWith("]"))) {
                MyEncrypt encrypt = MyEncrypt.instance();
                // 解密服务端返回的json数据
                String info = encrypt
                        .decrypt(result, CryptoKeys.getDeviceId2(), 3);
                Logger2.debug("PassportRegisterEngine", "doPerRegister---info received");
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    Logger2.debug("PassportRegisterEngine",
                            "jsonObject parsed");
                    // RegisterTicketHandler later reads the stored code to derive its decryption
                    // key, so this must run before the ticket response arrives.
                    engine.registerInfo.setPck(jsonObject.getString("pck"));
                    engine.registerInfo.setCode(jsonObject.getString("code"));

                    engine.callback.onSuccess(false);
                } catch (JSONException e) {
                    engine.callback.onCount(1007);
                    e.printStackTrace();
                }
            } else {
                // The checks use contains and run in order, so the first marker found wins; a
                // marker that is not listed falls to 1009.
                if (result.contains("-200")) {
                    engine.callback.onError(1003, null);
                } else if (result.contains("-208")) {
                    engine.callback.onError(1001, null);
                } else if (result.contains("-211")) {
                    engine.callback.onError(1008, null);
                } else if (result.contains("-212")) {
                    engine.callback.onError(1011, null);
                } else if (result.contains("-100")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-101")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-301")) {
                    engine.callback.onError(1009, null);
                } else {
                    engine.callback.onError(1009, null);
                }
            }
        }
    }
}
