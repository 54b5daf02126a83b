/*
 * Wraps the reply to a team operation. The message type is the result code, where 0 means success,
 * and the topic the reply arrived on tells which operation it answers, with one predicate per
 * topic value.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class TeamOperateResp implements Serializable {
	int type;
	String msg;
	int teamId;
	int topic;

	/**
	 * topic is supplied by the caller, not read from the message.
	 */
	public TeamOperateResp(MessageProto$GeneralMsg msg, int topic) {
		this.type = msg.getType();
		this.teamId = msg.getIntParam1();
		this.msg = msg.getStrParam1();
		this.topic = topic;
	}

	/**
	 * Any nonzero type counts as failure.
	 */
	public boolean isSuccess() {
		return (type == 0);
	}

	public int getTeamId() {
		return teamId;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isOperateJoinResp() {
		// 成员加入返回的intent
		return (topic == 11014);
	}

	public boolean isMemberToExitResp() {
		// 成员退出返回的intent
		return (topic == 11015);
	}

	public boolean isMemberWantToJoinResp() {

		return (topic == 11013);
	}

	public boolean isOperateKickResp() {
		return (topic == 11016);
	}

	public boolean isUpdateTeamInfoResp() {
		return (topic == 11023);
	}

}
