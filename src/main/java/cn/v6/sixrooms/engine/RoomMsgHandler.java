/*
 * Decodes a room-message reply for the owning RoomMsgRequest. After "fail" (1006) and flag checks,
 * the content string is treated either as an array, from which only the first element is used, or
 * as a single object mapped to a RoommsgBean. Non-"001" flags are logged and passed to
 * handleErrorInfo, and JSON errors give 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.utils.JsonUtils2;
import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 如果互动消息返回的content外层有"["和"]"，取其中的json再次使用如下扩展解析，如果没有在直接使用如下扩展解析！
 */

class RoomMsgHandler extends Handler {

    final RoomMsgRequest owner;

    RoomMsgHandler(RoomMsgRequest onwer) {
        this.owner = onwer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            owner.callback.error(1006);
        } else {
            try {
                JSONObject jsonObj = new JSONObject(result);
                // flag标识符
                String flag = jsonObj.getString("flag");
                // content内容
                String content = jsonObj.getString("content");
                if ("001".equals(flag)) {
                    // Either bracket is enough to choose the array path. For example, "[{...}]"
                    // takes the array path and "{...}" takes the object path.
                    if (content.startsWith("[") || content.endsWith("]")) {
                        JSONArray array = new JSONArray(content);
                        // An empty array gives error 1009. For a non-empty array only element 0 is
                        // inspected, and a typeID other than 102 produces no callback.
                        if (array.length() > 0) {
                            JSONObject obj = array.getJSONObject(0);
                            int type = obj.getInt("typeID");
                            if (type == 102) {//只取type=102的
                                String trid = obj.getString("trid");
                                String smscontent = obj.getString("content");
                                String tm = obj.getString("tm");
                                String tuid = obj.getString("tuid");
                                // The fixed code "901" goes first, followed by content, tuid, trid
                                // and tm in that order, which differs from the order in which they
                                // are read.
                                owner.callback.roomMsgSent("901", smscontent, tuid, trid, tm);
                            }
                        } else {
                            owner.callback.error(1009);
                        }
                    } else {
                        JSONObject obj = new JSONObject(content);
                        // The object is parsed and then turned back into text so that JsonUtils2
                        // can map it. Invalid text throws first and is reported as 1007.
                        RoommsgBean msgBean = JsonUtils2.fromJson(obj.toString(), RoommsgBean.class);
                        owner.callback.roomMsgLoaded(msgBean);
                    }

                } else {
                    Logger2.info("GetRoomMsgSysEngine", "result_GetRoomMsgSysEngine==" + "content--" + content);

                    owner.callback.handleErrorInfo(flag, content);
                }
            } catch (JSONException e) {
                owner.callback.error(1007);
                e.printStackTrace();
            }
        }
    }
}
