/*
 * Creates a chat room in two asynchronous steps: checkCreateRoom asks the HTTP API for a random
 * room name, then createRoom sends an MQTT create-group command with it. The caller later passes
 * the MQTT outcome to processCreateGroupResp or processCreateGroupCommandFail. The isCreating flag
 * spans this whole round trip, so a second tap is ignored and the process methods drop results
 * this instance did not start. On success the owner's room state is written to
 * IndexTabHostActivity's static fields, a join command is sent and the chat screen opens.
 */
package com.l99.im_mqtt.utils;

import android.app.Activity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.entity.CreateGroupResp;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.im_mqtt.bean.RoomNameRandomResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.widget.CustomToast;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 创建聊天室：向服务器要一个随机房间名，用它发建房指令；建房成功后房主进入新房间。
 */
public class MqCreateGroupUtil {

	/**
	 * 新建房间的人数上限
	 */
	public static final int DEFAULT_MAX_COUNT = 50;

	private final Activity mActivity;
	private String mRoomName;
	/**
	 * Set before the name request and cleared on each failure path of the request and by either
	 * process method.
	 */
	private boolean isCreating;

	public MqCreateGroupUtil(Activity activity) {
		this.mActivity = activity;
	}

	public void checkCreateRoom() {
		if (isCreating) {
			return;
		}
		// A disconnected agent gets a reconnect attempt, but this tap still ends with an error
		// toast, so the user must try again.
		if (!MQTTAgent.getInstance().isConnected()) {
			MQTTAgent.getInstance().reconnectIfNecessary();
			CustomToast.showMessage(R.string.network_error);
			return;
		}
		isCreating = true;
		NyxApiClient.getInstance().getRandomChatRoomName().enqueue(new ApiCallback<RoomNameRandomResponse>() {
			@Override
			public void onResponse(Call<RoomNameRandomResponse> call, Response<RoomNameRandomResponse> response) {
				RoomNameRandomResponse body = response.body();
				if (body != null && body.data != null && body.data.roomName != null) {
					createRoom(body.data.roomName);
				} else {
					isCreating = false;
					CustomToast.showMessage("创建房间失败");
				}
			}

			@Override
			public void onFailure(Call<RoomNameRandomResponse> call, Throwable t) {
				super.onFailure(call, t);
				isCreating = false;
			}
		});
	}

	private void createRoom(String roomName) {
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		if (user == null) {
			isCreating = false;
			return;
		}
		// Kept because processCreateGroupResp reads the room name from here when it builds the
		// room info for the new group.
		mRoomName = roomName;
		// a new room has no subject (入群通知) until its owner sets one
		MQTTAgent.getInstance().createGroup(0, DEFAULT_MAX_COUNT, 1, "", roomName, "",
				user.photo_path == null ? "" : user.photo_path, "");
	}

	public void processCreateGroupCommandFail() {
		if (!isCreating) {
			return;
		}
		isCreating = false;
		CustomToast.showMessage(R.string.network_error);
	}

	/**
	 * 建房成功：房主身份进入新房间
	 */
	public void processCreateGroupResp(CreateGroupResp resp) {
		if (!isCreating) {
			return;
		}
		isCreating = false;
		if (!resp.isSuccess()) {
			CustomToast.showMessage(resp.getMsg() != null ? resp.getMsg() : "创建房间失败");
			return;
		}
		// The group id is cast to int to fit the proto's room id, and a current count of 1 counts
		// only the creator.
		MessageProto$GroupInfoProto groupInfo = MessageProto$GroupInfoProto.newBuilder()
				.setRoomId((int) resp.getGroupId())
				.setName(mRoomName)
				.setMaxCount(DEFAULT_MAX_COUNT)
				.setCurrentCount(1)
				.setIsOwner(true)
				.setOwnerId(DoveboxApp.getInstance().getCurrentUser().account_id)
				.build();
		IndexTabHostActivity.inGroupChat = true;
		IndexTabHostActivity.isRoomOwner = true;
		IndexTabHostActivity.currentGroupInfo = groupInfo;
		MQTTAgent.getInstance().joinGroup(groupInfo.getRoomId(), (int) DoveboxApp.getInstance().getCurrentUser().account_id, 0,
				DoveboxApp.getInstance().getCurrentUser().name, null, "");
		// Both isOwner and isCreator are true here, while MqEnterGroupUtil passes false for
		// isCreator when joining an existing room.
		MqEnterGroupUtil.startGroupChat(mActivity, groupInfo, true, true, false);
	}
}
