/*
 * Holds a group system notice decoded from one GeneralMsg, with one field per param slot. Only
 * getRoomId and getIsAnonymous convert anything: the group id becomes decimal text, so 1024
 * becomes "1024", and the flag is true only for exactly 1, so 0 or 2 both read as not anonymous.
 * getMsg and getServerMsg both read the same field.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

/**
 * Passes type, group id, text and user id through without interpreting them. Callers branch on
 * getType.
 * 字段：intParam1 房间 id，intParam2 当前人数，intParam3 是否匿名（1 匿名），longParam1 用户 id，
 * strParam1 服务端消息（主题、房间名、"名字-动作" 等），strParam2 用户名，strParam3 匿名昵称。
 */
public class GroupChatSystemNotice implements Serializable {

    int type;
    int groupId;
    String msg;
    long userId;
    int currentCount;
    /**
     * The raw int from intParam3 is kept as received; getIsAnonymous is the only place that turns
     * it into a boolean.
     */
    int isAnonymous;
    String userName;
    /**
     * Set from strParam3 whatever the anonymous flag holds.
     */
    String anonymousName;


    public GroupChatSystemNotice(MessageProto$GeneralMsg generalMsg) {
        type = generalMsg.getType();
        groupId = generalMsg.getIntParam1();
        msg = generalMsg.getStrParam1();
        userId = generalMsg.getLongParam1();
        currentCount = generalMsg.getIntParam2();
        isAnonymous = generalMsg.getIntParam3();
        userName = generalMsg.getStrParam2();
        anonymousName = generalMsg.getStrParam3();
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

    /** 房间 id（字符串形式） */
    public String getRoomId() {
        return String.valueOf(groupId);
    }

    /** 服务端下发的消息文字 */
    public String getServerMsg() {
        return msg;
    }

    public String getUserName() {
        return userName;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public boolean getIsAnonymous() {
        return isAnonymous == 1;
    }

}
