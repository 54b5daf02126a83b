package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class RemoveMemberResp implements Serializable {

    int code;

    String msg;
    int groupId;


    public RemoveMemberResp(MessageProto$GeneralMsg generalMsg) {
        code = generalMsg.getType();
        msg = generalMsg.getStrParam1();
        groupId = generalMsg.getIntParam1();
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public String getMsg() {
        // A listed code overwrites the server text in msg. Success (1) and unlisted codes return
        // the server text unchanged. Code 9 means the kicked user is not in the room.
        if (code == 0) {
            msg = "参数错误";
        } else if (code == 2) {
            msg = "踢人失败";
        } else if (code == 3) {
            msg = "系统错误";
        } else if (code == 4) {
            msg = "房间不存在";
        } else if (code == 5) {
            msg = "没有权限";
        }else if (code == 9) {
            msg = "被踢用户不在该房间中";
        }
        return msg;
    }

    public int getGroupId() {
        return groupId;
    }
}
