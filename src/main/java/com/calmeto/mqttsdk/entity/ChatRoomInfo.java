/*
 * Maps one protobuf GeneralMsg onto a chat room snapshot: the constructor copies six int params,
 * one long param and two string params into fields, and the getters hand them back unchanged. Two
 * getters derive values: the total member count adds the login and anonymous counts, and a room
 * counts as normal only when its status is zero. The error text is looked up from the status code
 * in ChatRoomMsgSendStatus.crmss on every call, so it always follows the stored status.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.mqttsdk.utils.ErrorMsgHandler.ChatRoomMsgSendStatus;

import java.io.Serializable;

public class ChatRoomInfo implements Serializable {

    private int roomId;
    private int roomLable;
    private int roomSort;
    private int roomStatus;
    private int roomLoginMember;
    private int roomAnonymousMember;
    private long roomCreateTime;
    private String roomName;
    private String roomDesc;
    /**
     * Only getErrorMsg fills this field, so it stays null until that method runs, and toString
     * leaves it out.
     */
    private String errorMsg;

    /**
     * Fields take the param slots in order: intParam1 to intParam6 in turn, longParam1 for the
     * creation time, and strParam1 and strParam2 for the name and description.
     */
    public ChatRoomInfo(MessageProto$GeneralMsg generalMsg) {
        roomId = generalMsg.getIntParam1();
        roomLable = generalMsg.getIntParam2();
        roomSort = generalMsg.getIntParam3();
        roomStatus = generalMsg.getIntParam4();
        roomLoginMember = generalMsg.getIntParam5();
        roomAnonymousMember = generalMsg.getIntParam6();
        roomCreateTime = generalMsg.getLongParam1();
        roomName = generalMsg.getStrParam1();
        roomDesc = generalMsg.getStrParam2();
    }


    /**
     * 获取房间ID
     */
    public int getRoomId() {
        return roomId;
    }

    /**
     * 聊天分类
     */
    public int getRoomLable() {
        return roomLable;
    }

    /**
     * 排序用
     */
    public int getRoomSort() {
        return roomSort;
    }

    /**
     * 房间状态，0 为正常
     */
    public int getRoomStatus() {
        return roomStatus;
    }

    /**
     * 获取登录用户数量
     */
    public int getRoomLoginMember() {
        return roomLoginMember;
    }

    /**
     * 获取匿名用户数量
     */
    public int getRoomAnonymousMember() {
        return roomAnonymousMember;
    }

    /**
     * 房间创建时间
     */
    public long getRoomCreateTime() {
        return roomCreateTime;
    }

    /**
     * 房间名称
     */
    public String getRoomName() {
        return roomName;
    }

    /**
     * 房间描述
     */
    public String getRoomDesc() {
        return roomDesc;
    }

    /**
     * 获取房间总人数：这里的含义是房间内总的人数  = 登录用户数量+ 匿名用户数量
     */
    public int getTotalMember() {
        // Plain int addition with no overflow check; for example, 12 login members plus 30
        // anonymous ones give 42.
        return roomLoginMember + roomAnonymousMember;
    }

    /**
     * 房间状态是否正常
     */
    public boolean isNormal() {
        return roomStatus == 0;
    }
    
    public String getErrorMsg() {
        // The field is overwritten on every call, and what a status with no entry yields depends
        // on what the crmss map returns for it.
        errorMsg = ChatRoomMsgSendStatus.crmss.get(roomStatus);//拿到错误信息
        return errorMsg;
    }

    @Override
    public String toString() {
        return "ChatRoomInfo{" +
                "roomId=" + roomId +
                ", roomLable=" + roomLable +
                ", roomSort=" + roomSort +
                ", roomStatus=" + roomStatus +
                ", roomLoginMember=" + roomLoginMember +
                ", roomAnonymousMember=" + roomAnonymousMember +
                ", roomCreateTime=" + roomCreateTime +
                ", roomName='" + roomName + '\'' +
                ", roomDesc='" + roomDesc + '\'' +
                '}';
    }
}
