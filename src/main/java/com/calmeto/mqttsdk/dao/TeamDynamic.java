/*
 * Holds one team dynamic, such as a join request, review result or team change, for the team views
 * and the team_dynamic table. The message constructor copies each numbered parameter of a server
 * GeneralMsg into its named field. The no-argument constructor together with the setters lets a
 * record be filled one field at a time instead. Because the class is Serializable, every field
 * here is part of its serialized form.
 */
package com.calmeto.mqttsdk.dao;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

/**
 * 组队动态（入队申请、审核结果、队伍变动等），存在table_team_dynamic里。
 * 来自服务器的GeneralMsg：type是动态类型，intParam1队伍id，intParam2状态，intParam3审核结果，
 * strParam1队伍名称，strParam2队伍头像，strParam3发起人昵称，strParam4发起人头像，strParam5描述，
 * longParam1发起人uid，longParam2接收人uid，longParam3发送时间
 */
public class TeamDynamic implements Serializable {

    int teamId;
    int type;
    int state;
    String teamName;
    String teamAvatar;
    String sendName;
    String sendAvatar;
    String describe;
    long sendUid;
    long receiveUid;
    long sendTime;
    // 审核结果：0未处理
    int operateJoin;

    /**
     * Leaves every number at 0 and every string at null, so a record built this way has
     * operateJoin 0 (not handled) until setOperateJoin is called.
     */
    public TeamDynamic() {
    }

    /**
     * msg must not be null. Each getter is read once, so the order of the assignments does not
     * matter.
     */
    public TeamDynamic(MessageProto$GeneralMsg msg) {
        this.type = msg.getType();
        this.teamId = msg.getIntParam1();
        // intParam2 is the state and intParam3 the review result; swapping the two would turn a
        // record's status into its review outcome.
        this.state = msg.getIntParam2();
        this.operateJoin = msg.getIntParam3();
        this.teamName = msg.getStrParam1();
        this.teamAvatar = msg.getStrParam2();
        this.sendName = msg.getStrParam3();
        this.sendAvatar = msg.getStrParam4();
        this.describe = msg.getStrParam5();
        this.sendUid = msg.getLongParam1();
        this.receiveUid = msg.getLongParam2();
        this.sendTime = msg.getLongParam3();
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamAvatar() {
        return teamAvatar;
    }

    public void setTeamAvatar(String teamAvatar) {
        this.teamAvatar = teamAvatar;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public long getSendUid() {
        return sendUid;
    }

    public void setSendUid(long sendUid) {
        this.sendUid = sendUid;
    }

    public long getReceiveUid() {
        return receiveUid;
    }

    public void setReceiveUid(long receiveUid) {
        this.receiveUid = receiveUid;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getOperateJoin() {
        return operateJoin;
    }

    public void setOperateJoin(int operateJoin) {
        this.operateJoin = operateJoin;
    }
}
