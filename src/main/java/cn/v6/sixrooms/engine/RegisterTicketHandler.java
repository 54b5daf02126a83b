/*
 * Handles the registration response that carries the ticket. An encrypted result is decrypted with
 * the device id and a key index derived from registerInfo's code, which PassportRegisterHandler
 * stored earlier. The "ticket" found inside is passed to engine.submitTicket. Bracketed results
 * are scanned for server error markers and mapped to onError codes, while "fail" and content that
 * cannot be decoded go to onCount.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.encrypt.MyEncrypt;
import cn.v6.sixrooms.utils.CryptoKeys;
import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取注册完整的票据信息
 * 
 */
class RegisterTicketHandler extends Handler {
    final PassportRegisterEngine engine;

    RegisterTicketHandler(PassportRegisterEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");
        Logger2.debug("PassportRegisterEngine", "doRegister---result----" + result);
        if ("fail".equals(result)) {
            engine.callback.onCount(1006);
        } else {
            // This is the same bracket test as the pre-register step: only a result with neither a
            // leading "[" nor a trailing "]" is decrypted.
            if ((!result.startsWith("[")) && (!result.endsWith("]"))) {
                // The first four characters of code must be digits. For a code starting "1234",
                // temp is 1234 and tempKey is 1234 % 32 = 18. A shorter or non-numeric code throws
                // here, outside the try, so no callback is made.
                int temp = Integer.parseInt(engine.registerInfo.getCode()
                        .substring(0, 4));
                // For the usual non-negative digit prefix, the remainder keeps the key index
                // between 0 and 31.
                int tempKey = temp % 32;
                MyEncrypt encrypt = MyEncrypt.instance();
                // 解密服务端返回的json数据
                String info = encrypt.decrypt(result, CryptoKeys.getDeviceId2(),
                        tempKey);
                Logger2.debug("PassportRegisterEngine", "doRegister---info received");
                // A null or empty decryption result is reported as 1007 without being parsed.
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // A successful parse makes no callback here; the flow continues in
                        // engine.submitTicket.
                        String ticket = jsonObject.getString("ticket");

                        // 提交票据
                        engine.submitTicket(ticket);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        engine.callback.onCount(1007);
                    }
                } else {
                    engine.callback.onCount(1007);
                }
            } else {
                // Markers are tested in the listed order with contains. Only -208 and -210 map to
                // 1001, -211 to 1008, -212 to 1011, -250 to 1002 and -251 to 1003. Every other
                // case, listed or not, ends in 1009.
                if (result.contains("-100")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-101")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-102")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-103")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-208")) {
                    engine.callback.onError(1001, null);
                } else if (result.contains("-210")) {
                    engine.callback.onError(1001, null);
                } else if (result.contains("-211")) {
                    engine.callback.onError(1008, null);
                } else if (result.contains("-212")) {
                    engine.callback.onError(1011, null);
                } else if (result.contains("-250")) {
                    engine.callback.onError(1002, null);
                } else if (result.contains("-251")) {
                    engine.callback.onError(1003, null);
                } else if (result.contains("-201")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-220")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-206")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-300")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-301")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-302")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-400")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-900")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-902")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-903")) {
                    engine.callback.onError(1009, null);
                } else if (result.contains("-910")) {
                    engine.callback.onError(1009, null);
                } else {
                    engine.callback.onError(1009, null);
                }
            }
        }
    }
}
