/*
 * Carries an incoming message event: a topic code inherited from MQTTEvent, a msgType, flags for
 * login response, history, old message and kick-off, a list of protobuf MessageInfoMsg records and
 * one Serializable payload. The producer stores the payload with setMonkeyKinMsg. Each typed
 * getter returns that payload cast to its own class, or null if the payload is absent or of
 * another class. Topic and msgType checks together classify the event; for example, topic 10004
 * with msgType 2 makes isNewGroupChatMsg true and isNewPrivateChatMsg false.
 */
package com.calmeto.mqttsdk.postevent;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.core.MQTTEvent;
import com.calmeto.mqttsdk.entity.ChatRoomInfo;
import com.calmeto.mqttsdk.entity.CreateGroupResp;
import com.calmeto.mqttsdk.entity.CreateTeamResp;
import com.calmeto.mqttsdk.entity.DestoryTeamResp;
import com.calmeto.mqttsdk.entity.DestroyGroupResp;
import com.calmeto.mqttsdk.entity.ExitGroupChatResp;
import com.calmeto.mqttsdk.entity.FetchGroupListResp;
import com.calmeto.mqttsdk.entity.FetchGroupMemberResp;
import com.calmeto.mqttsdk.entity.GetSomebodyTeamListResp;
import com.calmeto.mqttsdk.entity.GetTeamListResp;
import com.calmeto.mqttsdk.entity.GroupChatSystemNotice;
import com.calmeto.mqttsdk.entity.GroupInfoResp;
import com.calmeto.mqttsdk.entity.JoinGroupResp;
import com.calmeto.mqttsdk.entity.NewMsgArrive;
import com.calmeto.mqttsdk.entity.RemoveMemberResp;
import com.calmeto.mqttsdk.entity.TeamDynamicData;
import com.calmeto.mqttsdk.entity.TeamMemberListResp;
import com.calmeto.mqttsdk.entity.TeamNotify;
import com.calmeto.mqttsdk.entity.TeamOperateResp;
import com.calmeto.mqttsdk.entity.UpdateGroupSettingsResp;
import com.calmeto.mqttsdk.utils.Null;

import java.io.Serializable;
import java.util.List;

public class EventMsgArrived extends MQTTEvent {

	/**
	 * Set only through setLoginResponse and false until then, like the other boolean flags.
	 */
	boolean isLoginResponse;
	boolean isHistoryMsg;
	boolean isOldMsg;
	boolean isKickOff;// 是否是踢到
	/**
	 * Compared with 1, 2 and 5 in the topic-10004 checks and with 4 and 6 in isChatRoomMsg and
	 * isBigHallMsg; the default 0 matches none of them.
	 */
	int msgType;
	/**
	 * Null until setMessageInfoMsgs is called; it is independent of the monkeyKinMsg payload.
	 */
	List<MessageProto$MessageInfoMsg> mMessageInfoMsgs;
	/**
	 * Single payload of any Serializable class; the typed getters test it with instanceof, so a
	 * getter whose class does not match returns null rather than throwing ClassCastException.
	 */
	Serializable monkeyKinMsg;

	public EventMsgArrived(int topic) {
		super(topic);
	}

	public List<MessageProto$MessageInfoMsg> getMessageInfoMsgs() {
		return mMessageInfoMsgs;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through
	 * getMessageInfoMsgs.
	 */
	public void setMessageInfoMsgs(List<MessageProto$MessageInfoMsg> mMessageInfoMsgs) {
		this.mMessageInfoMsgs = mMessageInfoMsgs;
	}

	/**
	 * Replacing the payload changes which typed getters return non-null.
	 */
	public void setMonkeyKinMsg(Serializable monkeyKinMsg) {
		this.monkeyKinMsg = monkeyKinMsg;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public boolean isHistoryMsg() {
		return isHistoryMsg;
	}

	public boolean isOldMsg() {
		return isOldMsg;
	}

	public void setOldMsg(boolean isOldMsg) {
		this.isOldMsg = isOldMsg;
	}

	public Serializable getMonkeyKinMsg() {
		return monkeyKinMsg;
	}

	public void setHistoryMsg(boolean isHistoryMsg) {
		this.isHistoryMsg = isHistoryMsg;
	}

	/**
	 * 是否是聊天室消息
	 *
	 * @return
	 */
	public boolean isChatRoomInfo() {
		// Depends only on the topic; msgType is not consulted.
		if (10009 == topic)
			return true;
		return false;
	}

	/**
	 * 是否是新消息到达通知
	 *
	 * @return
	 */
	public boolean isNewMsgArriveNotification() {
		if (10002 == topic)
			return true;
		return false;
	}
	/**
	 * Checks msgType alone without the topic, unlike the three topic-10004 checks.
	 */
	public boolean isChatRoomMsg(){
		return msgType==4;
	}

	/**
	 * 是否是新私信消息到达
	 *
	 * @return
	 */
	public boolean isNewPrivateChatMsg() {
		// Both conditions must hold: topic 10004 with msgType 1 is true, while topic 10004 with
		// msgType 2 is false here and true in isNewGroupChatMsg.
		if (10004 == topic && msgType == 1)
			return true;
		return false;
	}

	/**
	 * 是否是新群聊消息到达
	 *
	 * @return
	 */
	public boolean isNewGroupChatMsg() {
		if (10004 == topic && msgType == 2)
			return true;
		return false;
	}
	
	/**
	 * 是否是新组队消息到达
	 *
	 * @return
	 */
	public boolean isNewTeamChatMsg() {
		if (10004 == topic && msgType == 5)
			return true;
		return false;
	}

	public ChatRoomInfo getChatRoomInfo() {
		// A null payload or a payload of another class yields null, so callers must null-check the
		// result.
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof ChatRoomInfo) {
			return (ChatRoomInfo) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * getter for {@NewMsgArrive}
	 *
	 * @return
	 */
	public NewMsgArrive getNewMsgArrive() {
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof NewMsgArrive) {
			return (NewMsgArrive) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * getter for {@FetchGroupListResp}
	 *
	 * @return
	 */
	public FetchGroupListResp getGroupListResp() {
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof FetchGroupListResp) {
			return (FetchGroupListResp) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * getter for {@CreateGroupResp}
	 *
	 * @return
	 */
	public CreateGroupResp getCreateGroupResp() {
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof CreateGroupResp) {
			return (CreateGroupResp) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * getter for {@JoinGroupResp}
	 *
	 * @return
	 */
	public JoinGroupResp getJoinGroupResp() {
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof JoinGroupResp) {
			return (JoinGroupResp) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * getter for {@FetchGroupMemberResp}
	 *
	 * @return
	 */
	public FetchGroupMemberResp fetchGroupMemberResp() {
		// Follows the same cast-or-null pattern as the other getters, though its name has no get
		// prefix.
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof FetchGroupMemberResp) {
			return (FetchGroupMemberResp) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * getter for {@ExitGroupChatResp}
	 *
	 * @return
	 */
	public ExitGroupChatResp getExitGroupChatResp() {
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof ExitGroupChatResp) {
			return (ExitGroupChatResp) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * getter for {@DestroyGroupResp}
	 *
	 * @return
	 */
	public DestroyGroupResp getDestroyGroupResp() {
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof DestroyGroupResp) {
			return (DestroyGroupResp) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * 获取群聊系统通知
	 *
	 * @return
	 */
	public GroupChatSystemNotice getGroupChatSystemNotice() {
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof GroupChatSystemNotice) {
			return (GroupChatSystemNotice) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * monkeyKinMsg {@RemoveMemberResp}
	 *
	 * @return
	 */
	public RemoveMemberResp getRemoveMemberResp() {
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof RemoveMemberResp) {
			return (RemoveMemberResp) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * monkeyKinMsg {@UpdateGroupSettingsResp}
	 *
	 * @return
	 */
	public UpdateGroupSettingsResp getUpdateGroupSettingsResp() {
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof UpdateGroupSettingsResp) {
			return (UpdateGroupSettingsResp) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * monkeyKinMsg {@GroupInfoResp}
	 *
	 * @return
	 */
	public GroupInfoResp getGroupInfoResp() {
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof GroupInfoResp) {
			return (GroupInfoResp) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * monkeyKinMsg {@ CreateTeamResp}
	 *
	 * @return
	 */
	public CreateTeamResp getCreateLongLifeGroupResp() {
		
		// Returns the payload as a CreateTeamResp, or null if it is anything else.
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof CreateTeamResp) {
			return (CreateTeamResp) monkeyKinMsg;
		}
		return null;
	}
	
	
	
	/**
	 * monkeyKinMsg {@ GetTeamListResp}
	 *
	 * @return
	 */
	public GetTeamListResp getTeamListResp() {
		
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof GetTeamListResp) {
			return (GetTeamListResp) monkeyKinMsg;
		}
		return null;
	}

	
	/**
	 * Returns a TeamMemberListResp payload, or null if the payload is of another class or missing.
	 */
	public TeamMemberListResp getTeamMemberListResp(){
		
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof TeamMemberListResp) {
			return (TeamMemberListResp) monkeyKinMsg;
		}
		return null;
	}
	
	
	
	/**
	 * monkeyKinMsg {@ GetSomebodyTeamListResp}
	 *
	 * @return
	 */
	public GetSomebodyTeamListResp getSomebodyTeamListResp() {
		
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof GetSomebodyTeamListResp) {
			return (GetSomebodyTeamListResp) monkeyKinMsg;
		}
		return null;
	}
	
	/**
	 * monkeyKinMsg {@ DestoryTeamResp}
	 *
	 * @return
	 */
	public DestoryTeamResp getDestoryTeamResp() {
		
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof DestoryTeamResp) {
			return (DestoryTeamResp) monkeyKinMsg;
		}
		return null;
	}
	
	/**
	 * monkeyKinMsg {@ TeamOperateResp}
	 *
	 * @return
	 */
	public TeamOperateResp getTeamOperateResp() {
		
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof TeamOperateResp) {
			return (TeamOperateResp) monkeyKinMsg;
		}
		return null;
	}
	
	
	
	/**
	 * Like isChatRoomMsg, it tests msgType only (value 6) and ignores the topic.
	 */
	public boolean isBigHallMsg(){
		return msgType==6;
	}
	
	/**
	 * monkeyKinMsg {@ TeamNotify}
	 *
	 * @return
	 */
	public TeamNotify getTeamNotify() {
		
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof TeamNotify) {
			return (TeamNotify) monkeyKinMsg;
		}
		return null;
	}
	
	
	/**
	 * monkeyKinMsg {@ TeamDynamicData}
	 *
	 * @return
	 */
	public TeamDynamicData getTeamDynamicData() {
		
		if (!Null.isNull(monkeyKinMsg) && monkeyKinMsg instanceof TeamDynamicData) {
			return (TeamDynamicData) monkeyKinMsg;
		}
		return null;
	}
	

	public boolean isLoginResponse() {
		return isLoginResponse;
	}

	public void setLoginResponse(boolean isLoginResponse) {
		this.isLoginResponse = isLoginResponse;
	}

    public boolean isKickOff() {
        return isKickOff;
    }

    public void setKickOff(boolean isKickOff) {
        this.isKickOff = isKickOff;
    }
	public MessageProto$GeneralMsg getGeneralMsg(){
		// Checks null directly instead of through Null.isNull, then casts to the protobuf
		// GeneralMsg or returns null.
		if(monkeyKinMsg!=null&&monkeyKinMsg instanceof MessageProto$GeneralMsg){
			return (MessageProto$GeneralMsg) monkeyKinMsg;
		}
		return null;
	}

	/**
	 * Omits the topic and the login, old-message and kick-off flags, so events that differ only
	 * there print alike.
	 */
	@Override public String toString() {
		return "EventMsgArrived{" +
				"msgType=" + msgType +
				", isHistoryMsg=" + isHistoryMsg +
				", mMessageInfoMsgs=" + mMessageInfoMsgs +
				", monkeyKinMsg=" + monkeyKinMsg +
				'}';
	}
}
