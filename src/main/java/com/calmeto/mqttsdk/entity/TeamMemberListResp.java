package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsgSet;
import com.calmeto.mqttsdk.dao.MemberInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Members of one team: responseType 0 means success, intParam1 is the team id, and each
 * GeneralMsg of the set is one member in MemberInfo's layout.
 */
public class TeamMemberListResp implements Serializable {

	int responseType;
	int teamId;
	List<MemberInfo> memberInfoList = new ArrayList<MemberInfo>();

	public TeamMemberListResp(MessageProto$GeneralMsgSet msgSet) {
		this.responseType = msgSet.getResponseType();
		this.teamId = msgSet.getIntParam1();
		for (MessageProto$GeneralMsg msg : msgSet.getGeneralMsgsList()) {
			memberInfoList.add(MemberInfo.getNewMemberInfo(msg));
		}
	}

	public boolean isSuccess() {
		return responseType == 0;
	}

	public int getTeamId() {
		return teamId;
	}

	public List<MemberInfo> getMemberInfoList() {
		return memberInfoList;
	}
}
