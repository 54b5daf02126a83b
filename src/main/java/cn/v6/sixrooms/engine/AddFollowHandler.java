/*
 * Turns the raw follow-request response, read from the Message bundle under "result", into one
 * call on the engine's callback. The literal "fail" gives code 1006, flag "001" gives
 * onFinished(true), any other flag passes the flag and "content" on, and unparsable JSON gives
 * code 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注
 */
class AddFollowHandler extends Handler {
    final AddFollowEngine engine;

    AddFollowHandler(AddFollowEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String result = msg.getData().getString("result");
        Logger2.info("AddFollowEngine", "result = " + result);
        // "fail" is checked before parsing because it is not JSON and would otherwise end in code
        // 1007.
        if ("fail".equals(result)){
            engine.callback.onCode(1006);
        }
        else{
            try {
                JSONObject jsonObj = new JSONObject(result);
                String flag = jsonObj.getString("flag");
                if ("001".equals(flag)) { // 关注成功
                    engine.callback.onFinished(true);
                } else {// 关注失败
                    String content = jsonObj.getString("content");
                    engine.callback.onMessage(flag, content);
                }
            } catch (JSONException e) {
                engine.callback.onCode(1007);
                e.printStackTrace();
            }
        }
    }
}
