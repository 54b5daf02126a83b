/*
 * Turns one team notification message into a typed event: the message type picks a TeamNotifyTyep
 * and, for most types, one payload object filled from the same message. Only the payload matching
 * the chosen kind is set, and the others stay null, so callers should check getTeamNotifyTyep
 * before reading a payload getter. Each nested payload class keeps a back reference to the
 * TeamNotify that built it.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.mqttsdk.dao.TeamInfo;

import java.io.Serializable;

public class TeamNotify implements Serializable {
	private TeamNotifyTyep teamNotifyTyep;
	private TeamBeDestory teamBeDestory;
	private TeamInfo updateTeamInfo;
	private JoinLeftKickTeam joinLeftKickTeam;
	private MeBeKickOut meBeKickOut;
	private int teamId;
	private int type;

	public TeamNotify(MessageProto$GeneralMsg msg) {
		// intParam1 is read as the team id for every type, including types the switch does not
		// handle.
		teamId = msg.getIntParam1();
		// Types 1 to 3 share JoinLeftKickTeam and differ only in the kind. Type 6 sets a kind with
		// no payload. Type 7 and any other value match no case, leaving teamNotifyTyep and every
		// payload null.
		switch (msg.getType()) {
		case 1:
			teamNotifyTyep = TeamNotifyTyep.someoneJoin;
			joinLeftKickTeam = new JoinLeftKickTeam(this, msg);
			break;
		case 2:
			teamNotifyTyep = TeamNotifyTyep.someoneLeft;
			joinLeftKickTeam = new JoinLeftKickTeam(this, msg);
			break;
		case 3:
			teamNotifyTyep = TeamNotifyTyep.someoneBeKick;
			joinLeftKickTeam = new JoinLeftKickTeam(this, msg);
			break;
		case 4:
			teamNotifyTyep = TeamNotifyTyep.teamBeDestory;
			teamBeDestory = new TeamBeDestory(this, msg);
			break;
		case 5:
			teamNotifyTyep = TeamNotifyTyep.updateTeamInfo;
			// Unlike the other payloads, this one is built by TeamInfo from the whole message.
			updateTeamInfo = new TeamInfo(msg);
			break;
		case 6:
			teamNotifyTyep = TeamNotifyTyep.someoneUpdateNameOrAvatar;
			break;
		case 8:
			teamNotifyTyep = TeamNotifyTyep.meBeKickOut;
			meBeKickOut = new MeBeKickOut(this, msg);
			break;
		}
	}

	public TeamNotifyTyep getTeamNotifyTyep() {
		return teamNotifyTyep;
	}

	public TeamBeDestory getTeamBeDestory() {
		return teamBeDestory;
	}

	public TeamInfo getUpdateTeamInfo() {
		return updateTeamInfo;
	}

	public JoinLeftKickTeam getJoinLeftKickTeam() {
		return joinLeftKickTeam;
	}

	public MeBeKickOut getMeBeKickOut() {
		return meBeKickOut;
	}

	public int getTeamId() {
		return teamId;
	}

	/**
	 * Someone joined, left or was kicked out of the team: strParam1 is the member's name and
	 * longParam1 the member's uid.
	 */
	public static class JoinLeftKickTeam implements Serializable {
		public final TeamNotify notify;
		public String memberName;
		public long memberUID;

		/**
		 * Package-private, so code outside this package cannot construct it and reads it through
		 * getJoinLeftKickTeam.
		 */
		JoinLeftKickTeam(TeamNotify notify, MessageProto$GeneralMsg msg) {
			this.notify = notify;
			this.memberName = msg.getStrParam1();
			this.memberUID = msg.getLongParam1();
		}
	}

	/**
	 * A member was kicked out by the leader; memberUID tells whether it is this account.
	 */
	public static class MeBeKickOut implements Serializable {
		public final TeamNotify notify;
		public String memberName;
		public long memberUID;

		/**
		 * Reads the same two fields as JoinLeftKickTeam; only the type 8 branch creates it.
		 */
		MeBeKickOut(TeamNotify notify, MessageProto$GeneralMsg msg) {
			this.notify = notify;
			this.memberName = msg.getStrParam1();
			this.memberUID = msg.getLongParam1();
		}
	}

	/**
	 * The team was dissolved: strParam1 is the team's name and longParam1 the leader's uid.
	 */
	public static class TeamBeDestory implements Serializable {
		public final TeamNotify notify;
		public String teamName;
		public long leaderUID;

		TeamBeDestory(TeamNotify notify, MessageProto$GeneralMsg msg) {
			this.notify = notify;
			this.teamName = msg.getStrParam1();
			this.leaderUID = msg.getLongParam1();
		}
	}
}
