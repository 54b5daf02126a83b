/*
 * Converts protobuf bytes into the chat message types and builds outgoing MessageInfoMsg packets.
 * Each parse method returns null when Null.isNull reports the input null, and otherwise calls the
 * generated parseFrom, which throws InvalidProtocolBufferException on malformed bytes. The
 * buildPublisMsg overloads fill the packet from arguments or from a stored ChatMsg. A temp id that
 * is not supplied comes from MQTTDbOperation through generateGlobalTempIdDB. A separate private
 * counter in SharedPreferences can also produce temp ids.
 */
package com.calmeto.mqttsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.protobuf.InvalidProtocolBufferException;
import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$BroadcastMessageInfoSetMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsgSet;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupListMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserListMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoSetMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg$Builder;
import com.calmeto.mqttsdk.core.MQTTChatType;
import com.calmeto.mqttsdk.core.MQTTConfig;
import com.calmeto.mqttsdk.core.MQTTMessageType;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;

public class MQTTPacketUtil {

	/**
	 * Key of the counter inside the private "gti" SharedPreferences file.
	 */
	private static final String KEY_GTI = "com.calmeto.mqttsdk.gti";

	/**
	 * generateGlobalTempId reloads this from preferences on every call, so it keeps no count of
	 * its own between calls.
	 */
	private static int GLOBAL_TEMP_ID = 0;

	public static MessageProto$GroupListMsg parseGroupListMsg(byte[] bytes) throws InvalidProtocolBufferException {
		return Null.isNull(bytes) ? null : MessageProto$GroupListMsg.parseFrom(bytes);
	}

	public static MessageProto$GroupInfoProto parseGroupInfoProto(byte[] bytes) throws InvalidProtocolBufferException {
		return Null.isNull(bytes) ? null : MessageProto$GroupInfoProto.parseFrom(bytes);
	}

	public static MessageProto$GroupUserListMsg parseGroupUserListMsg(byte[] bytes)
			throws InvalidProtocolBufferException {
		return Null.isNull(bytes) ? null : MessageProto$GroupUserListMsg.parseFrom(bytes);
	}

	public static MessageProto$GroupUserProto parseGroupUserProto(byte[] bytes) throws InvalidProtocolBufferException {
		return Null.isNull(bytes) ? null : MessageProto$GroupUserProto.parseFrom(bytes);
	}

	public static MessageProto$MessageInfoSetMsg parseMessageInfoSetMsg(byte[] bytes)
			throws InvalidProtocolBufferException {
		return Null.isNull(bytes) ? null : MessageProto$MessageInfoSetMsg.parseFrom(bytes);
	}

	public static MessageProto$MessageInfoMsg parseMessageInfoMsg(byte[] bytes) throws InvalidProtocolBufferException {
		return Null.isNull(bytes) ? null : MessageProto$MessageInfoMsg.parseFrom(bytes);
	}

	public static MessageProto$BroadcastMessageInfoSetMsg parseBroadcastMsgInfoSet(byte[] bytes)
			throws InvalidProtocolBufferException {
		return Null.isNull(bytes) ? null : MessageProto$BroadcastMessageInfoSetMsg.parseFrom(bytes);
	}

	public static MessageProto$GeneralMsgSet parseGeneralMsgSet(byte[] bytes) throws InvalidProtocolBufferException {
		return Null.isNull(bytes) ? null : MessageProto$GeneralMsgSet.parseFrom(bytes);
	}

	public static MessageProto$GeneralMsg parseGeneralMsg(byte[] bytes) throws InvalidProtocolBufferException {
		return Null.isNull(bytes) ? null : MessageProto$GeneralMsg.parseFrom(bytes);
	}

	/**
	 * Stamps a temp id read from the database, the current wall-clock send time and
	 * MQTTConfig.APPENDIX, and takes the type codes from the enums' getValue.
	 */
	public static MessageProto$MessageInfoMsg buildPublisMsg(Context c, MQTTChatType type, MQTTMessageType sonType,
			long sendUid, long receiverId, String senderInfo, String body) {
		MessageProto$MessageInfoMsg$Builder builder = MessageProto$MessageInfoMsg.newBuilder()
				.setTempId(generateGlobalTempIdDB())
				.setMainType(type.getValue())
				.setSonType(sonType.getValue())
				.setSenderId(sendUid)
				.setReceiverId(receiverId)
				.setSenderInfo(senderInfo)
				.setSendTime(System.currentTimeMillis())
				.setAppendix(MQTTConfig.APPENDIX)
				.setBody(body);
		return builder.build();
	}

	
	/**
	 * Rebuilds a stored ChatMsg for sending: its own temp id and fields are copied, but the send
	 * time is reset to now and no appendix is set.
	 */
	public static MessageProto$MessageInfoMsg buildPublisMsg(Context c, ChatMsg chatMsg){
		MessageProto$MessageInfoMsg$Builder builder = MessageProto$MessageInfoMsg.newBuilder()
				.setTempId(chatMsg.getTempId())
				.setMainType(chatMsg.getMainType())
				.setSonType(chatMsg.getSonType())
				.setSenderId(chatMsg.getSenderId())
				.setReceiverId(chatMsg.getReceiverId())
				.setSenderInfo(chatMsg.getSenderInfo())
				.setSendTime(System.currentTimeMillis())
				.setBody(chatMsg.getBody());
		return builder.build();
	}
	
	public static MessageProto$MessageInfoMsg buildPublisMsg(Context c, MQTTChatType type, int sonType, long sendUid,
			long receiverId, String senderInfo, String body, Integer tempId) {
		// 0 means no id was given, so one is read from the database; tempId must not be null
		// because this comparison unboxes it.
		if(tempId==0){
			tempId=generateGlobalTempIdDB();
		}
		// Unlike the other overloads, this one sets neither send time nor appendix, and it takes
		// sonType as a raw int.
		MessageProto$MessageInfoMsg$Builder builder = MessageProto$MessageInfoMsg.newBuilder()
				.setTempId(tempId)
				.setMainType(type.getValue()).setSonType(sonType)
				.setSenderId(sendUid).setReceiverId(receiverId)
				.setSenderInfo(senderInfo)
				.setBody(body);
		return builder.build();
	}

	/**
	 * Returns the value read from the database as is, with nothing added here; class-level
	 * synchronization makes concurrent callers read one at a time.
	 */
	public static synchronized int generateGlobalTempIdDB() {
		int lastTempId=MQTTDbOperation.getInstance().readTempId();
		return lastTempId;
	}
	

	/**
	 * Reads the stored value (default -1), adds one, clamps to 1 when not positive, saves it, then
	 * returns the saved value plus one. First call: -1 becomes 0, is clamped to 1, 1 is saved and
	 * 2 is returned; the next call reads 1, saves 2 and returns 3.
	 */
	private static synchronized int generateGlobalTempId(Context c) {
		SharedPreferences shared = c.getSharedPreferences("gti", Activity.MODE_PRIVATE);
		GLOBAL_TEMP_ID = shared.getInt(KEY_GTI, -1);
		++GLOBAL_TEMP_ID;
		// Also restarts at 1 when the stored value was Integer.MAX_VALUE and the increment wrapped
		// negative.
		if (GLOBAL_TEMP_ID <= 0)
			GLOBAL_TEMP_ID = 1;
		// commit writes synchronously, so the next call reads the value just saved.
		shared.edit().putInt(KEY_GTI, GLOBAL_TEMP_ID).commit();
		return ++GLOBAL_TEMP_ID;
	}
}
