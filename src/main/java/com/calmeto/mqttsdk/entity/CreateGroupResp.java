/*
 * Wraps a create-group reply: the message type is the result code, with 1 meaning success,
 * strParam1 is the server text and intParam1 is the new group id.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class CreateGroupResp implements Serializable {

    int code;
    String msg;
    long groupId;


    public CreateGroupResp(MessageProto$GeneralMsg generalMsg) {
        code = generalMsg.getType();
        msg = generalMsg.getStrParam1();
        // The int param is widened into the long field, so the stored id never exceeds int range.
        groupId = generalMsg.getIntParam1();
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public String getMsg() {
        return msg;
    }


    public long getGroupId() {
        return groupId;
    }


}
