/*
 * Holds one team member's profile and join data, filled from a generic protobuf GeneralMsg whose
 * numbered parameters carry the values. getNewMemberInfo creates an instance and passes the
 * message to setInfo; the getters and setters give plain access to the same fields. Implementing
 * Serializable lets instances be written and read with Java object serialization.
 */
package com.calmeto.mqttsdk.dao;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

/**
 * The fields have package access, so other classes in this package can read and write them without
 * going through the accessors.
 */
public class MemberInfo implements Serializable {
    // 组群id
    int groupId;
    // vip type
    int vip_type;
    // 成员类型
    int memberType;
    // 是否匿名
    int isAnonymous;
    // 性别
    int gender;
    // 昵称
    String nickName;
    // 头像
    String userAvatarPath;
    // 用户id
    long uid;
    // 加入时间
    long joinTime;


    public int getGroupId() {
        return groupId;
    }

    public int getVip_type() {
        return vip_type;
    }

    public int getMemberType() {
        return memberType;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserAvatarPath() {
        return userAvatarPath;
    }

    public long getUid() {
        return uid;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserAvatarPath(String userAvatarPath) {
        this.userAvatarPath = userAvatarPath;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    /**
     * Mapping is positional. The five int parameters fill groupId, vip_type, memberType,
     * isAnonymous and gender in that order, the two strings fill nickName and userAvatarPath, and
     * the two longs fill uid and joinTime. For example, a message with intParam1 7 and longParam1
     * 1001 yields groupId 7 and uid 1001.
     */
    public void setInfo(MessageProto$GeneralMsg teamMsg){
        groupId = teamMsg.getIntParam1();
        vip_type = teamMsg.getIntParam2();
        memberType = teamMsg.getIntParam3();
        isAnonymous = teamMsg.getIntParam4();
        gender = teamMsg.getIntParam5();
        nickName = teamMsg.getStrParam1();
        userAvatarPath = teamMsg.getStrParam2();
        uid = teamMsg.getLongParam1();
        joinTime = teamMsg.getLongParam2();
    }

    /**
     * Returns a new instance on each call; setInfo assigns every field, so none keeps its default
     * value.
     */
    public static MemberInfo getNewMemberInfo(MessageProto$GeneralMsg teamMsg) {
        MemberInfo teamDynamic = new MemberInfo();
        teamDynamic.setInfo(teamMsg);
        return teamDynamic;
    }
}
