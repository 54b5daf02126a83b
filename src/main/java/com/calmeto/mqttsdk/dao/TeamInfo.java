/*
 * Holds one team's attributes and its member list. It is filled either field by field through the
 * setters or all at once from a protobuf GeneralMsg by setInfo. setInfo reads fixed positional
 * slots of the message (int, string and long params), so the slot order must match how the message
 * was built. It also turns each nested GeneralMsg into a MemberInfo. TeamInfoDao builds instances
 * with the no-arg constructor and the setters when reading rows, and reads them back through the
 * getters when writing.
 */
package com.calmeto.mqttsdk.dao;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeamInfo implements Serializable {

	/**
	 * Key used by TeamInfoDao, where TEAMID is a unique column, and by the member lookup that
	 * fills mList when a team is read from the database.
	 */
	int teamId;

	// 是否群成员
	int isMember;

	/**
	 * Starts at 1 and is not set by setInfo, so a team built from a message keeps 1 until a setter
	 * or a stored row changes it.
	 */
	int isNeedRemind = 1;

	/**
	 * Like isNeedRemind, this defaults to 1 and setInfo leaves it alone; unReadMsgCount likewise
	 * stays 0 for a team built from a message.
	 */
	int isRecent = 1;

	// 消息未读数量
	int unReadMsgCount = 0;

	// 群当前人数
	int currentCount;

	// 群最大人数
	int limitCount;

	// 群VIP类型
	int vip_type;

	// 是否允许匿名
	int canAnonymous;

	// 群名称
	String teamName;

	// 群头像
	String teamAvatar;

	// 群公告
	String notice;

	// 群主名称
	String creatorName;

	// 群主uid
	long creatorUId;

	// 群创建时间
	long createTime;

	/**
	 * Null after the no-arg constructor until setList or setInfo runs; getList returns this list
	 * itself, so changes made through it show up here.
	 */
	List<MemberInfo> mList;

	public TeamInfo(){

	}

	/**
	 * Delegates to setInfo, so the body must be non-null and carry the positional slots setInfo
	 * reads.
	 */
	public TeamInfo(MessageProto$GeneralMsg body) {
		super();
		setInfo(body);
	}

	public int getTeamId() {
		return teamId;
	}

	public int getCurrentCount() {
		return currentCount;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public int getVip_type() {
		return vip_type;
	}

	public int getCanAnonymous() {
		return canAnonymous;
	}

	public String getTeamName() {
		return teamName;
	}

	public String getTeamAvatar() {
		return teamAvatar;
	}

	public String getNotice() {
		return notice;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public long getCreatorUId() {
		return creatorUId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public List<MemberInfo> getList() {
		return mList;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public void setVip_type(int vip_type) {
		this.vip_type = vip_type;
	}

	public void setCanAnonymous(int canAnonymous) {
		this.canAnonymous = canAnonymous;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setTeamAvatar(String teamAvatar) {
		this.teamAvatar = teamAvatar;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setCreatorUId(long creatorUId) {
		this.creatorUId = creatorUId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setList(List<MemberInfo> list) {
		this.mList = list;
	}

	public int getIsMember() {
		return isMember;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}

	public int getIsNeedRemind() {
		return isNeedRemind;
	}

	public void setIsNeedRemind(int isNeedRemind) {
		this.isNeedRemind = isNeedRemind;
	}

	public int getIsRecent() {
		return isRecent;
	}

	public void setIsRecent(int isRecent) {
		this.isRecent = isRecent;
	}

	public int getUnReadMsgCount() {
		return unReadMsgCount;
	}

	public void setUnReadMsgCount(int unReadMsgCount) {
		this.unReadMsgCount = unReadMsgCount;
	}

	/**
	 * Overwrites every field it maps and replaces mList with a fresh list, so calling it again on
	 * an existing object discards the old members rather than merging with them.
	 */
	public void setInfo(MessageProto$GeneralMsg generalMsg) {
		this.teamId = generalMsg.getIntParam1();
		this.currentCount = generalMsg.getIntParam2();
		this.limitCount = generalMsg.getIntParam3();
		this.vip_type = generalMsg.getIntParam4();
		this.canAnonymous = generalMsg.getIntParam5();
		this.isMember = generalMsg.getIntParam6();
		this.teamName = generalMsg.getStrParam1();
		this.teamAvatar = generalMsg.getStrParam2();
		this.notice = generalMsg.getStrParam3();
		this.creatorName = generalMsg.getStrParam4();
		this.creatorUId = generalMsg.getLongParam1();
		this.createTime = generalMsg.getLongParam2();
		this.mList = new ArrayList<MemberInfo>();
		// Each nested message becomes one member in the same order, so three nested entries yield
		// a three-element list; no nested entries yield an empty, non-null mList.
		List<MessageProto$GeneralMsg> memList = generalMsg.getGeneralMsgsList();
		for (MessageProto$GeneralMsg body : memList) {
			MemberInfo mInfo = MemberInfo.getNewMemberInfo(body);
			this.mList.add(mInfo);
		}

	}

}
