/*
 * Wraps a stored chat message, taken from the MQTT SDK's ChatMsg, in a view for the UI with
 * decoded fields. The constructor copies the raw fields as they are. It also derives a message
 * type from the sub-type number, a send or receive direction from the logged-in account, a send
 * status, a read flag, and a typed MessageBody parsed from the body string with Gson. Read-state
 * changes go through setRead, which writes back to the wrapped ChatMsg.
 */
package com.l99.im_mqtt.entity;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.im_mqtt.body.AdPrepareMessageBody;
import com.l99.im_mqtt.body.AdQuestionMessageBody;
import com.l99.im_mqtt.body.AdResultMessageBody;
import com.l99.im_mqtt.body.CardMessageBody;
import com.l99.im_mqtt.body.GiftBroadcastMessageBody;
import com.l99.im_mqtt.body.GiftMessageBody;
import com.l99.im_mqtt.body.ImageMessageBody;
import com.l99.im_mqtt.body.MessageBody;
import com.l99.im_mqtt.body.MoraMessageBody;
import com.l99.im_mqtt.body.MoraResultMessageBody;
import com.l99.im_mqtt.body.RedPacketMessageBody;
import com.l99.im_mqtt.body.RedPacketOpenMessageBody;
import com.l99.im_mqtt.body.TextLinkMessageBody;
import com.l99.im_mqtt.body.TextMessageBody;
import com.l99.im_mqtt.body.VedioMessageBody;
import com.l99.im_mqtt.body.VoiceMessageBody;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * ChatMsgExt
 * 本类是ChatMsg的扩展类,提供了对于ChatMsg的辅助方法，将对于ChatMsg的操作通过本类转入这些辅助方法执行
 * 
 */
public class ChatMsgExt {
	/** 消息id */
	String msgId;
	/** 消息类型 */
	Type type;
	/** 消息方向 */
	Direct direct;
	/** 消息体 */
	public String body;
	/** 消息内容 */
	MessageBody messageBody;
	/** 消息状态 */
	Status status;
	/** 消息时间 */
	public long msgTime;
	/** oldTime */
	public long oldTime;

	/**
	 * Media-read flag, true only when hasReadMedia is 1. It is separate from hasRead, which is
	 * copied unchanged.
	 */
	boolean read;
	/** 按照母类型分类 */
	public final Integer mainType;
	/** 按照子类型分类 */
	public final Integer sonType;
	/** 发起者Id */
	public final Long senderId;
	/** 接收者Id */
	public final Long receiverId;
	/** 发送者信息 */
	public final SenderInfo senderInfo;
	/** 附加内容 */
	public final String appendix;
	/** 发送时间 */
	public final Long sendTime;
	/** 发送状态 */
	public String sendMsgState;
	/** 主题名 */
	public final String topicName;
	/** 是否已读取 */
	public Integer hasRead;

	/**
	 * Always starts at 0 in the constructor; only outside code changes it.
	 */
	public Integer chatDeleteType;

	public ChatMsg getChatMsg() {
		return chatMsg;
	}

	/**
	 * The wrapped record; setRead writes to it, so this object and the record stay in step.
	 */
	private ChatMsg chatMsg;

	/**
	 * Upload progress handler attached by callers; null until setHandler is called.
	 */
	private UpProgressHandler mHandler;

	/**
	 * Defaults to 0 until setPositionOfImgMsg is called.
	 */
	private int positionOfImgMsg;

	/**
	 * 新建Ext对象
	 * 
	 * @param chatMsg
	 */
	public ChatMsgExt(ChatMsg chatMsg) {
		msgId = chatMsg.getMsgId() + "";
		// Ids of zero or below all become "0", so for example -5 is shown as "0".
		if (chatMsg.getMsgId() <= 0) {
			msgId = "0";
		}
		// Must come before getBody below, because getBody switches on this.type to pick the body
		// class.
		type = getType(chatMsg.getSonType());
		direct = getDirect(chatMsg.getSenderId(), chatMsg.getReceiverId());
		body = chatMsg.getBody();
		messageBody = getBody(body);
		status = getStatus(chatMsg.getSendMsgState());
		msgTime = chatMsg.getSendTime();
		oldTime = chatMsg.oldTime;
		read = getRead(chatMsg.getHasReadMedia());
		this.chatMsg = chatMsg;
		this.mainType = chatMsg.getMainType();
		this.sonType = chatMsg.getSonType();
		this.senderId = chatMsg.getSenderId();
		this.receiverId = chatMsg.getReceiverId();
		// May be null, because SenderInfo.newInstance returns null when the JSON is malformed.
		this.senderInfo = SenderInfo.newInstance(chatMsg.getSenderInfo());
		this.appendix = chatMsg.getAppendix();
		this.sendTime = chatMsg.getSendTime();
		this.sendMsgState = chatMsg.getSendMsgState();
		this.topicName = chatMsg.getTopicName();
		this.hasRead = chatMsg.getHasRead();
		this.chatDeleteType = 0;
	}

	/**
	 * 将多个ChatMsg对象转化为List<ChatMsgExt>
	 * 
	 * @param chatMsgList
	 * @return
	 */
	public static List<ChatMsgExt> getChatMsgExtList(List<ChatMsg> chatMsgList) {
		// Builds one wrapper per input element, in the same order.
		List<ChatMsgExt> msgs = new ArrayList<ChatMsgExt>();
		for (ChatMsg chatMsg : chatMsgList) {
			msgs.add(new ChatMsgExt(chatMsg));
		}
		return msgs;
	}

	/**
	 * 获取按序号获取ChatMsg的类型
	 * 
	 * @param ordinal 类型序号
	 * @return
	 */
	private Type getType(int ordinal) {
		return Type.getType(ordinal);
	}

	/**
	 * 获取本条消息的类型
	 * 
	 * @return
	 */
	public Type getType() {
		return this.type;
	}

	/**
	 * 获取本条消息的消息方向
	 * 
	 * @return
	 */

	private Direct getDirect(long senderId, long receiverId) {
		// Direction depends only on the sender. The message counts as sent when the current
		// account's id equals senderId; otherwise it counts as received.
		return DoveboxApp.getInstance().getAccount().account_id == senderId ? Direct.send : Direct.receive;
	}

	/**
	 * Only "success" and "inprogress" map to their own states. Any other string, "fail" included,
	 * gives FAIL, so CREATE and FILEOK never come from here.
	 */
	private Status getStatus(String statusName) {
		return statusName.equals("success") ? Status.SUCCESS : (statusName.equals("inprogress") ? Status.INPROGRESS
				: (statusName.equals("fail") ? Status.FAIL : Status.FAIL));
	}

	private boolean getRead(int hasReadMedia) {
		return hasReadMedia == 1;
	}

	public Direct getDirect() {
		return this.direct;
	}

	/**
	 * 获取消息body对象
	 * 
	 * @return
	 */
	public MessageBody getBodyInstance() {
		return messageBody;
	}

	/**
	 * 获取msgId
	 * 
	 * @return
	 */
	public String getMsgId() {
		return this.msgId;
	}

	/**
	 * 获取status
	 * 
	 * @return
	 */
	public Status getStatus() {
		return this.status;
	}

	/**
	 * 消息时间
	 * 
	 * @return
	 */
	public long getMsgTime() {
		return this.msgTime;
	}

	/**
	 * Returns "" whatever key is passed.
	 */
	public String getStringAttribute(String string) {
		return "";
	}

	/**
	 * 获取body的整体json串
	 * 
	 * @return
	 */
	public String getBody() {
		return this.body;
	}

	/**
	 * 将json串转化为body对象
	 * 
	 * @param body
	 * @return
	 */
	public MessageBody getBody(String body) {
		Gson gson = new Gson();
		MessageBody messageBody = null;
		try {
			// Text-like types wrap the raw string as a text body. Other known types parse the
			// string as JSON into their own body class.
			switch (type) {
			case txt:
			case forBenefits:
			case forGift:
			case attract:
			case chatlimit:
				messageBody = new TextMessageBody();
				((TextMessageBody) messageBody).setMessageContent(body);
				break;
			case img:
				messageBody = gson.fromJson(body, ImageMessageBody.class);
				break;
			case audio:
				messageBody = gson.fromJson(body, VoiceMessageBody.class);
				break;
			case video:
				messageBody = gson.fromJson(body, VedioMessageBody.class);
				break;
			case gift:
				messageBody = gson.fromJson(body, GiftMessageBody.class);
				break;
			case txtLinks:
				messageBody = gson.fromJson(body, TextLinkMessageBody.class);
				break;
			case card:
				messageBody = gson.fromJson(body, CardMessageBody.class);
				break;
			case redPacket:
				messageBody = gson.fromJson(body, RedPacketMessageBody.class);
				break;
			case redPacketOpen:
				messageBody = gson.fromJson(body, RedPacketOpenMessageBody.class);
				break;
			case adventure:
				messageBody = gson.fromJson(body, AdPrepareMessageBody.class);
				break;
			case adventurePlayers:
				messageBody = gson.fromJson(body, AdResultMessageBody.class);
				break;
			case adventureQuestion:
				messageBody = gson.fromJson(body, AdQuestionMessageBody.class);
				break;
			case mora:
				messageBody = gson.fromJson(body, MoraMessageBody.class);
				break;
			case fingerResult:
				messageBody = gson.fromJson(body, MoraResultMessageBody.class);
				break;
			case giftBroadcast:
				messageBody = gson.fromJson(body, GiftBroadcastMessageBody.class);
				break;
			// location, unknown, warning and headline fall here and are shown as plain text.
			default:
				messageBody = new TextMessageBody();
				((TextMessageBody) messageBody).setMessageContent(body);
				break;
			}
		} catch (Exception e) {
			// On any exception, such as invalid JSON for an image message, the result is an empty
			// TextMessageBody whose content was never set.
			messageBody = new TextMessageBody();
		}
		return messageBody;
	}

	public UpProgressHandler getHandler() {
		return mHandler;
	}

	public void setHandler(UpProgressHandler handler) {
		mHandler = handler;
	}

	public boolean isRead() {
		return read;
	}

	/**
	 * Writes 1 or 0 to the record's hasReadMedia, matching the check that getRead uses when the
	 * object is built.
	 */
	public void setRead(boolean read_Media) {
		this.read = read_Media;
		if (read_Media) {
			chatMsg.setHasReadMedia(1);
		} else {
			chatMsg.setHasReadMedia(0);
		}
	}

	public int getPositionOfImgMsg() {
		return positionOfImgMsg;
	}

	public void setPositionOfImgMsg(int positionOfImgMsg) {
		this.positionOfImgMsg = positionOfImgMsg;
	}

	public SenderInfo getSenderInfo() {
		return senderInfo;
	}

	/** 消息类型 */
	public enum Type {
		/**
		 * The order of values is the sonType mapping. For example, 0 is txt, 1 is img and 22 is
		 * headline, so reordering or inserting values changes how stored messages decode.
		 */
		txt, img, audio, video, location, gift, attract, forGift, forBenefits, mora, fingerResult, giftBroadcast, adventure, adventurePlayers, adventureQuestion, redPacket, redPacketOpen, txtLinks, card, chatlimit, unknown, warning, headline;
		/** 按照类型序号获取类型对象 */
		public static Type getType(int ordinal) {
			Type[] types = values();
			// Any out-of-range number maps to unknown, for example -1 or 23 with the 23 values
			// here.
			if (ordinal < 0 || ordinal >= types.length) {
				return unknown;
			}
			return types[ordinal];
		}
	}

	/** 消息方向 */
	public enum Direct {
		send, receive
	}

	/** 消息状态 */
	public enum Status {
		SUCCESS, FAIL, INPROGRESS, FILEOK, CREATE
	}

	/** 聊天类型 */
	public enum ChatType {
		Chat, GroupChat, TeamChat
	}
	

}
