/*
 * Wraps the reply to a group settings update, with the result code taken from the message type and
 * 1 meaning success.
 */
package com.calmeto.mqttsdk.entity;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;

import java.io.Serializable;

public class UpdateGroupSettingsResp implements Serializable {

	int code;
	String msg;
	int groupId;

	public UpdateGroupSettingsResp(MessageProto$GeneralMsg msg) {
		this.code = msg.getType();
		this.groupId = msg.getIntParam1();
		this.msg = msg.getStrParam1();
	}

	public boolean isSuccess() {
		return (code == 1);
	}

	public int getGroupId() {
		return groupId;
	}

	public String getMsg() {
		// Codes 0 and 2 to 5 overwrite the stored msg field with a fixed Chinese text; other
		// codes, success 1 included, return strParam1 as received.
		if (code == 0) {
			msg = "参数错误";
		} else if (code == 2) {
			msg = "更新失败";
		} else if (code == 3) {
			msg = "系统错误";
		} else if (code == 4) {
			msg = "房间不存在";
		} else if (code == 5) {
			msg = "没有权限";
		}
		return msg;
	}

}
