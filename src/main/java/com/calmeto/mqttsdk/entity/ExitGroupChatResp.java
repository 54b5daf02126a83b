/*
 * Reads an exit-group reply: type 1 is success, intParam1 is the group, longParam1 is the user and
 * strParam1 is the server text. getMsg replaces that text with a fixed one for each known failure
 * code.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class ExitGroupChatResp implements Serializable {

    int code;
    String msg;
    int groupId;
    long userId;


    public ExitGroupChatResp(MessageProto$GeneralMsg generalMsg) {
        code = generalMsg.getType();
        msg = generalMsg.getStrParam1();
        groupId = generalMsg.getIntParam1();
        userId = generalMsg.getLongParam1();
     
    }

    public boolean isSuccess() {
        return code == 1;
    }


    public int getGroupId() {
        return groupId;
    }

    /**
     * This writes into the msg field, so after a call with code 2 the server text is gone for
     * good. For code 1 or any unlisted code, the server text comes back exactly as received.
     */
    public String getMsg() {
        if (code == 0) {
            msg = "参数错误";
        } else if (code == 2) {
            msg = "退出房间失败";
        } else if (code == 3) {
            msg = "系统错误";
        } else if (code == 4) {
            msg = "房间不存在";
        } else if (code == 9) {
            msg = "不在该房间中";
        } else if (code == 10) {
            msg = "房主不能退出房间";
        }
        return msg;
    }
    
    public long getUserId() {
        return userId;
    }

}
