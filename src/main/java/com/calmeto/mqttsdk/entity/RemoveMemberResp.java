/*
 * Wraps a reply to removing or restricting a member: type is the code with 1 meaning success,
 * intParam1 is the group, intParam2 is the count after the action and strParam1 is the server
 * text. The affected member's id, name and handling type go into a nested MemberBean built during
 * construction. getMsg replaces the server text with fixed texts for the failure codes.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class RemoveMemberResp implements Serializable {

    int code;

    String msg;
    int groupId;
    int currentCount;
    MemberBean member;


    public RemoveMemberResp(MessageProto$GeneralMsg generalMsg) {
        code = generalMsg.getType();
        msg = generalMsg.getStrParam1();
        groupId = generalMsg.getIntParam1();
        currentCount = generalMsg.getIntParam2();
        // Built even when the reply reports failure, so getMember never returns null.
        member = new MemberBean(generalMsg.getLongParam1(), generalMsg.getStrParam2(), generalMsg.getIntParam3());
    }

    public boolean isSuccess() {
        return code == 1;
    }

    /**
     * Overwrites msg for a failure code, so code 5, for example, replaces any server text with the
     * no-permission text; code 1 and any unlisted code return the server text.
     */
    public String getMsg() {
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

    /** 操作后房间的人数（intParam2） */
    public int getCurrentCount() {
        return currentCount;
    }

    /** 被禁言或踢出的成员 */
    public MemberBean getMember() {
        return member;
    }

    /**
     * 被操作的成员：longParam1 用户 id，strParam2 名字，intParam3 处理方式
     * （1 永久禁言，2 禁言 6 小时，3 永久踢出，4 踢出 6 小时，其它为正常）。
     */
    public static class MemberBean implements Serializable {
        long userId;
        String memberName;
        /**
         * Kept as a raw int; no constant or check limits it to the listed handling values.
         */
        int forbidType;

        /**
         * Stores the three values exactly as given, with no validation.
         */
        public MemberBean(long userId, String memberName, int forbidType) {
            this.userId = userId;
            this.memberName = memberName;
            this.forbidType = forbidType;
        }

        public long getUserId() {
            return userId;
        }

        public String getMemberName() {
            return memberName;
        }

        public int getForbidType() {
            return forbidType;
        }
    }
}
