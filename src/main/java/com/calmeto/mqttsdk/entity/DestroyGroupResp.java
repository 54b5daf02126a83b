/*
 * Wraps a destroy-group reply in which type 1 means success, intParam1 is the group id and
 * strParam1 is the server text. getErrorMsg maps the failure codes 0, 3, 4 and 5 to fixed texts,
 * while getMsg returns the server text.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class DestroyGroupResp implements Serializable {

    int code;
    int groupId;
    String msg;

    public DestroyGroupResp(MessageProto$GeneralMsg generalMsg) {
        code = generalMsg.getType();
        groupId = generalMsg.getIntParam1();
        msg = generalMsg.getStrParam1();
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        // Stays null for success (1) and for any code not listed, so callers must handle a null
        // result.
        String errorMsg = null;
        if (code == 0) {
            errorMsg = "参数错误";
        } else if (code == 3) {
            errorMsg = "系统错误";
        } else if (code == 4) {
            errorMsg = "房间不存在";
        } else if (code == 5) {
            errorMsg = "没有权限";
        }
        return errorMsg;
    }
}
