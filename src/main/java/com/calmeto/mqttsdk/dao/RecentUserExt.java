/*
 * Serializable bean describing one entry of a recent-conversation list. It holds the last message
 * body, appendix, send time and state, the other side's user info and topic name, and the unread
 * count and reminder flag. For team entries it also holds the team name, avatar, creator and last
 * sender. Its natural order is by sendTime, so sorting a list puts entries in ascending time.
 */
package com.calmeto.mqttsdk.dao;

import java.io.Serializable;

public class RecentUserExt implements Serializable, Comparable<RecentUserExt> {
    private String body; // 内容
    private String userInfo; // 用户信息
    private String appendix; // 附属信息
    private long sendTime; // 发送时间
    private String sendMsgState;//消息状态
    private String topicName;//对方主题名
    private int hasAsk;
    private int unReadCount;

    private int sonType;
    /**
     * chatDeleteType is set to 0 explicitly, and the other int fields default to 0 as well, so a
     * new instance reports 0 for all of them.
     */
    private int chatDeleteType = 0;
    private int isNeedRemind; // 是否需要推送
    private long teamCreatorId;
    private int recentType;//消息类型
    private String teamName;//团队名称
    private String teamAvatar;//团队头像地址
    private String lastSenderInfo;//团队最后一个回话人信息


    public int getSonType() {
        return sonType;
    }

    public void setSonType(int sonType) {
        this.sonType = sonType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getAppendix() {
        return appendix;
    }

    public void setAppendix(String appendix) {
        this.appendix = appendix;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendMsgState() {
        return sendMsgState;
    }

    public void setSendMsgState(String sendMsgState) {
        this.sendMsgState = sendMsgState;
    }

    public String getTopicName() {
        return topicName;
    }
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getHasAsk() {
        return hasAsk;
    }

    public void setHasAsk(int hasAsk) {
        this.hasAsk = hasAsk;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getChatDeleteType() {
        return chatDeleteType;
    }

    public void setChatDeleteType(int chatDeleteType) {
        this.chatDeleteType = chatDeleteType;
    }

    public int getIsNeedRemind() {
        return isNeedRemind;
    }

    public void setIsNeedRemind(int isNeedRemind) {
        this.isNeedRemind = isNeedRemind;
    }

    public long getTeamCreatorId() {
        return teamCreatorId;
    }

    public void setTeamCreatorId(long teamCreatorId) {
        this.teamCreatorId = teamCreatorId;
    }

    /**
     * Compares only sendTime, so entries with the same time compare as equal even when other
     * fields differ, and a TreeSet or TreeMap using this order keeps just one of them. Example:
     * sendTime 100 against 200 gives -1, and 200 against 100 gives 1. Collections.sort therefore
     * puts the oldest first, and Collections.reverseOrder gives newest first.
     */
    @Override
    public int compareTo(RecentUserExt compareObject) {
        int result = 0;
        if (this.getSendTime() > compareObject.getSendTime()) {
            result = 1;
        } else if (this.getSendTime() < compareObject.getSendTime()) {
            result = -1;
        }
        return result;
    }

    public int getRecentType() {
        return recentType;
    }

    public void setRecentType(int recentType) {
        this.recentType = recentType;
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

    public String getLastSenderInfo() {
        return lastSenderInfo;
    }

    public void setLastSenderInfo(String lastSenderInfo) {
        this.lastSenderInfo = lastSenderInfo;
    }
}
