/*
 * Maps a passport login response to callback codes. Flag "001" gives 1000 with the account, and
 * flag "501" gives onFailure with the server's content. "fail", any other flag or malformed JSON
 * give 1009 with null.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the account so the callback can be told which login the response belongs to.
 */
class PassportLoginHandler extends Handler {
    private final String account;
    final PassportLoginEngine engine;

    PassportLoginHandler(PassportLoginEngine engine, String account) {
        this.engine = engine;
        this.account = account;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");
        Logger2.info("PassportLoginEngine", "LoginClient result=" + result);
        if ("fail".equals(result)) {
            engine.callback.onMessageReceived(1009, null);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // content is read before flag, so a response without "content" fails parsing and
                // yields 1009 even when its flag is "001".
                String content = jsonObject.getString("content");
                String flag = jsonObject.getString("flag");
                if (flag.equals("001")) {
                    engine.callback.onMessageReceived(1000, account);
                } else if (flag.equals("501")) {
                    engine.callback.onFailure(content, account);
                } else {
                    engine.callback.onMessageReceived(1009, null);
                }
            } catch (JSONException e) {
                engine.callback.onMessageReceived(1009, null);
            }
        }
    }
}
