/*
 * Wraps a member-list reply for one group: the response type is the code with 1 as success,
 * intParam1 is the group id, intParam2 is the total member count, strParam1 is the server text and
 * the user list holds the members. getMsg overrides the server text with fixed texts for the
 * failure codes 0, 2, 3 and 4.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserListMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;

import java.io.Serializable;
import java.util.List;

public class FetchGroupMemberResp implements Serializable {

    /**
     * Result code; isSuccess accepts only 1, and getMsg rewrites the message for 0, 2, 3 and 4.
     */
    int code;
    /**
     * 返回值对应含义如下：
     * 0	参数错误
     * 1	查询成功
     * 2	获取成员列表失败
     * 3	系统错误
     * 4	房间不存在
     */
    int groupId;
    /**
     * Taken from intParam2 on its own; nothing checks it against members.size().
     */
    int memberTotalCount;
    String msg;
    List<MessageProto$GroupUserProto> members;

    public FetchGroupMemberResp(MessageProto$GroupUserListMsg respMsg) {
        code = respMsg.getResponseType();
        groupId = respMsg.getIntParam1();
        memberTotalCount = respMsg.getIntParam2();
        msg = respMsg.getStrParam1();
        members = respMsg.getUserListList();
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getMemberTotalCount() {
        return memberTotalCount;
    }

    /**
     * This changes the msg field in place, so for a failure code the server text is lost after the
     * first call; code 1 returns the server text.
     */
    public String getMsg() {
        if (code == 0) {
            msg = "参数错误";
        } else if (code == 2) {
            msg = "获取成员列表失败";
        } else if (code == 3) {
            msg = "系统错误";
        } else if (code == 4) {
            msg = "房间不存在";
        }
        return msg;
    }

    public List<MessageProto$GroupUserProto> getMembers() {
        return members;
    }
}
