/*
 * Wraps a reply to a group nickname change: type 1 is success, intParam1 is the group and
 * strParam1 is the server text. getErrorMsg gives fixed texts for codes 0, 2, 3, 4 and 9 and keeps
 * its last result in errorMsg.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class ModifyGroupNickNameResp implements Serializable {

    int code;

    int groupId;
    String msg;
    String errorMsg;


    public ModifyGroupNickNameResp(MessageProto$GeneralMsg generalMsg) {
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
        if (code == 0) {
            errorMsg = "参数错误";
        } else if (code == 2) {
            errorMsg = "失败";
        } else if (code == 3) {
            errorMsg = "系统错误";
        } else if (code == 4) {
            errorMsg = "房间不存在";
        } else if (code == 9) {
            errorMsg = "用户不在该房间中";
        }

        // Null when the code is 1 or unlisted, because the field is set only inside the branches.
        return errorMsg;
    }
}
