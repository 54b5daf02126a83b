package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

/**
 * Passes type, group id, text and user id through without interpreting them. Callers branch on
 * getType.
 */
public class GroupChatSystemNotice implements Serializable {

    int type;
    int groupId;
    String msg;
    long userId;


    public GroupChatSystemNotice(MessageProto$GeneralMsg generalMsg) {
        type = generalMsg.getType();
        groupId = generalMsg.getIntParam1();
        msg = generalMsg.getStrParam1();
        userId = generalMsg.getLongParam1();
    }

    public int getType() {
        return type;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getMsg() {
        return msg;
    }

    public long getUserId() {
        return userId;
    }

}
