package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsgSet;
import com.calmeto.mqttsdk.dao.TeamInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Teams one user belongs to: responseType 0 means success, and each
 * GeneralMsg of the set is one team in TeamInfo's layout.
 */
public class GetSomebodyTeamListResp implements Serializable {

	int responseType;
	List<TeamInfo> teamInfoList = new ArrayList<TeamInfo>();

	public GetSomebodyTeamListResp(MessageProto$GeneralMsgSet msgSet) {
		this.responseType = msgSet.getResponseType();
		for (MessageProto$GeneralMsg msg : msgSet.getGeneralMsgsList()) {
			teamInfoList.add(new TeamInfo(msg));
		}
	}

	public boolean isSuccess() {
		return responseType == 0;
	}

	/**
	 * Number of teams in this reply; fewer than asked for means the last page.
	 */
	public int getTeamCount() {
		return teamInfoList.size();
	}

	public List<TeamInfo> getTeamInfoList() {
		return teamInfoList;
	}
}
