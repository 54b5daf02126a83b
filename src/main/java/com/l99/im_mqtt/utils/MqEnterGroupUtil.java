/*
 * Joins an existing room. checkGroupAndEnterGroup checks opening hours, capacity and the
 * connection, sets the static IndexTabHostActivity.isJoiningGroup and sends an MQTT join. The
 * result comes back through processJoinGroupResp or processJoinGroupCommandFail, which act only
 * while that flag is set and then clear it, so late or duplicate results are dropped. Because the
 * flag is static, it is shared by every instance. On success the room is recorded in
 * IndexTabHostActivity's static fields and startGroupChat opens the chat screen, a step
 * MqCreateGroupUtil also uses.
 */
package com.l99.im_mqtt.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.entity.JoinGroupResp;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.im_mqtt.ui.MqGroupChatActivity;
import com.l99.im_mqtt.ui.MqGroupListFrag;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.widget.CustomToast;

/**
 * 加入聊天室：检查房间能否进入后发加入指令，加入成功后打开聊天室页面。
 * 加入的结果由发起的页面（房间列表、搜索）收到后交给processJoinGroupResp / processJoinGroupCommandFail。
 */
public class MqEnterGroupUtil {

	private final Activity mActivity;
	private final MessageProto$GroupInfoProto mGroupInfo;

	public MqEnterGroupUtil(Activity activity, MessageProto$GroupInfoProto groupInfo) {
		this.mActivity = activity;
		this.mGroupInfo = groupInfo;
	}

	/**
	 * 房间在开放时段、未满、连接正常时发加入指令（匿名进入时用户类型为1）
	 */
	public void checkGroupAndEnterGroup() {
		if (mGroupInfo == null || mActivity == null) {
			return;
		}
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		if (user == null) {
			return;
		}
		// groupIsUsable is a nullable Boolean: null, meaning not yet known, lets the join go
		// ahead, and only an explicit false blocks it.
		if (MqGroupListFrag.groupIsUsable != null && !MqGroupListFrag.groupIsUsable) {
			CustomToast.showMessage("聊天室不在开放时段");
			return;
		}
		// A max count of 0 or less means no limit. With max 50, a current count of 50 is refused
		// and 49 passes.
		if (mGroupInfo.getMaxCount() > 0 && mGroupInfo.getCurrentCount() >= mGroupInfo.getMaxCount()) {
			CustomToast.showMessage("房间已满");
			return;
		}
		if (!MQTTAgent.getInstance().isConnected()) {
			MQTTAgent.getInstance().reconnectIfNecessary();
			CustomToast.showMessage(R.string.network_error);
			return;
		}
		// Set before the command is sent, so a result that arrives at once is still accepted.
		IndexTabHostActivity.isJoiningGroup = true;
		// Anonymous mode is read from a static flag on the chat activity; it gives user type 1,
		// otherwise 0.
		int userType = MqGroupChatActivity.isAnonymous ? 1 : 0;
		MQTTAgent.getInstance().joinGroup(mGroupInfo.getRoomId(), (int) user.account_id, userType,
				user.name, null, mGroupInfo.getOpenfireJID());
	}

	/**
	 * 加入成功打开聊天室，失败提示原因
	 */
	public void processJoinGroupResp(JoinGroupResp resp) {
		if (!IndexTabHostActivity.isJoiningGroup) {
			return;
		}
		IndexTabHostActivity.isJoiningGroup = false;
		if (resp.isSuccess()) {
			IndexTabHostActivity.inGroupChat = true;
			// Ownership comes from the room info given to the constructor, not from the server
			// response.
			IndexTabHostActivity.isRoomOwner = mGroupInfo.getIsOwner();
			IndexTabHostActivity.currentGroupInfo = mGroupInfo;
			startGroupChat(mActivity, mGroupInfo, mGroupInfo.getIsOwner(), false, false);
		} else {
			String msg = resp.getMsg();
			CustomToast.showMessage(msg != null ? msg : "加入失败");
		}
	}

	public void processJoinGroupCommandFail() {
		if (!IndexTabHostActivity.isJoiningGroup) {
			return;
		}
		IndexTabHostActivity.isJoiningGroup = false;
		CustomToast.showMessage(R.string.network_error);
	}

	/**
	 * 打开聊天室页面，参数见MqGroupChatActivity.getIntentExtra
	 */
	public static void startGroupChat(Activity activity, MessageProto$GroupInfoProto groupInfo, boolean isOwner,
			boolean isCreator, boolean isBackInMinute) {
		// The keys are the MqParamsUtil constants, so the screen that reads these extras must use
		// the same constants; a missing subject or JID in the proto goes in as whatever the proto
		// getter returns.
		Bundle bundle = new Bundle();
		bundle.putInt(MqParamsUtil.ROOM_ID, groupInfo.getRoomId());
		bundle.putString(MqParamsUtil.ROOM_NAME, groupInfo.getName());
		bundle.putString(MqParamsUtil.ROOM_SUBJECT, groupInfo.getSubject());
		bundle.putInt(MqParamsUtil.ROOM_MAX_COUNT, groupInfo.getMaxCount());
		bundle.putString(MqParamsUtil.OPENFIRE_JID, groupInfo.getOpenfireJID());
		bundle.putInt(MqParamsUtil.OPENFIRE_ID, groupInfo.getOpenfireId());
		bundle.putBoolean(MqParamsUtil.IS_OWNER, isOwner);
		bundle.putBoolean(MqParamsUtil.IS_CREATOR, isCreator);
		bundle.putBoolean(MqParamsUtil.IS_BACK_IN_MINUTE, isBackInMinute);
		Intent intent = new Intent(activity, MqGroupChatActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
