package com.l99.im;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.l99.im.bed.db.DBOperation;
import com.l99.im.entity.IMMessage;
import com.l99.im.listener.MsgTransferListener;
import com.l99.im.listener.impl.IMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that sends and receives one-to-one messages. It caches one Chat per JID and keeps only
 * the message list of the chat created last.
 */
public class IMChatManager {
	private static IMChatManager chatManager_instance = new IMChatManager();

	private Chat chat;
	// 按用户保存的聊天
	HashMap<String, Chat> chatMap = new HashMap<String, Chat>();

	private List<IMMessage> msgList = null;
	MsgTransferListener msgTransferListener = null;

	public List<IMMessage> getMsgList() {
		return msgList;
	}

	/**
	 * 获取IMChatManager单例
	 * 
	 * @return
	 */
	public static IMChatManager getInstance() {
		return chatManager_instance;
	}

	/**
	 * 创建聊天
	 * 
	 * @param userJID
	 *            jid字符串
	 */
	public void createChat(String userJID) {
		createChat(userJID, null);

	}

	/**
	 * 创建聊天
	 * 
	 * @param userJID
	 *            jid字符串
	 * @param messageListener
	 *            消息监听
	 */
	public void createChat(String userJID, MessageListener messageListener) {
		// Each call replaces msgList, so the list always belongs to the most recently created
		// chat. An existing Chat for the same JID is overwritten in chatMap.
		msgList = new ArrayList<IMMessage>();
		// 创建一个聊天窗口
		chat = AsmackManager.getInstance().getChat(userJID, messageListener);
		chatMap.put(userJID, chat);
	}

	/**
	 * 发送消息
	 * 
	 * @param type
	 *            消息类型
	 * @param message
	 */
	public void sendMessage(String userJID, IMMessage message, Type type) {
		switch (type) {
		case chat:
			// txt消息
			sendTextMessage(message, userJID);
			break;
		case voicechat:
			// 语音消息
			sendVoiceMessage(message, userJID);
			break;
		case expresschat:
			// 表情消息
			sendExpressionMessage(message, userJID);
			break;
		case filechat:
			// 文件消息
			sendVoiceMessage(message, userJID);
			break;
		case facechat:
			// 图像消息
			sendFaceMessage(message, userJID);
			break;
		}
	}

	/**
	 * 发送Text Message
	 * 
	 * @param msg
	 *            消息实体的
	 * @param jid
	 *            jid名称
	 */
	private void sendTextMessage(IMMessage msg, String jid) {
		// Creating the chat here also resets msgList (see createChat).
		if (!chatMap.containsKey(jid)) {
			createChat(jid, new IMMessageListener());
		}
		Log.e(IMChatManager.class.getName() + "发送文本消息", msg.getBody() + "********");
		// If getChat returned null, nothing is sent or saved.
		Chat chat = chatMap.get(jid);
		if (chat != null) {
			sendTextMessage(msg, chat);
		}
	}

	/**
	 * 发送XMPP消息
	 * 
	 * @param msg
	 * @param chat
	 */
	private void sendTextMessage(IMMessage msg, Chat chat) {
		Message message = new Message();
		Gson gson = new Gson();
		
		// The whole IMMessage goes into the XMPP body as JSON. receiverMessage parses it back with
		// Gson, so field names must match on both sides.
		String msgStr = gson.toJson(msg);
		message.setBody(msgStr);
		// 用于消息反馈
		MessageDeliveryManager.getInstance().sendReceiptRequestMessage(message);
		try {
			// A send failure is logged, and the message is then saved and listed as failed.
			chat.sendMessage(message);
		} catch (XMPPException e) {
			e.printStackTrace();
			msg.setStatus(IMMessage.Status.FAIL);
		}
		Log.e(IMChatManager.class.getName() + "保存数据库", "save info to the database");
		// 保存到本地数据库中
		sendMessageCb(msg);
	}

	/**
	 * 发送Voice Message
	 * 
	 * @param msg
	 * @param jid
	 */
	private void sendVoiceMessage(IMMessage msg, String jid) {
	}

	/**
	 * 发送表情消息
	 * 
	 * @param msg
	 * @param jid
	 */
	private void sendExpressionMessage(IMMessage msg, String jid) {
	}

	/**
	 * 发送Face Message
	 * 
	 * @param msg
	 * @param jid
	 */
	private void sendFaceMessage(IMMessage msg, String jid) {
	}

	/**
	 * 设置消息监听
	 * 
	 * @param msgTransferListener
	 */
	public void setMsgRefreshListener(MsgTransferListener msgTransferListener) {
		this.msgTransferListener = msgTransferListener;
	}

	/**
	 * 接受消息
	 * 
	 * @param context
	 * @param message
	 */
	public void receiverMessage(Context context, Message message) {
		Log.e(IMChatManager.class.getName() + "receiver message",
				"*******receiver user's message*********");
		String msgJson = message.getBody();
		// The body must be the JSON written by sendTextMessage, since msg.type is read from it
		// below.
		IMMessage msg = new Gson().fromJson(msgJson, IMMessage.class);
		String txtMsg = null;
		try {
			// The raw "body" field is read again with org.json and, for TXT only, replaces the
			// body Gson decoded. If that field is missing, txtMsg stays null.
			txtMsg = new JSONObject(msgJson).get("body").toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		switch (msg.type) {
		case TXT:
			msg.setBody(txtMsg, IMMessage.Type.TXT.toString());
			break;
		case IMAGE:
			break;
		case LOCATION:
			break;
		case VOICE:
			break;
		case VIDEO:
			break;
		case FILE:
			break;
		}

		// Direction, sender and recipient come from the stanza, not from the JSON payload.
		msg.direct = IMMessage.Direct.RECEIVE;

		msg.setFrom(message.getFrom());
		msg.setTo(message.getTo());

		// 保存当前的消息到数据库中
		DBOperation.getInstance().saveChatMessage(msg);
		// 从数据库中查询当前的消息的实体
		IMMessage imMessage = DBOperation.getInstance().findMessageById(
				msg.getMsgId());
		// 添加消息到消息列表
		if (msgList != null && chat != null && message.getFrom() != null
				&& StringUtils.parseBareAddress(message.getFrom()).equals(
						StringUtils.parseBareAddress(chat.getParticipant()))) {
			// msgList is null until a chat has been created, and it only takes messages from that
			// chat's contact. Otherwise the message is still saved and only the in-memory list is
			// skipped. The entry added is the copy read back from the database by id.
			msgList.add(imMessage);
		}
		if (msgTransferListener != null) {
			// The listener gets the whole list, not just the new message, together with the sender
			// JID.
			msgTransferListener.refreshMessage(msgList,
					message.getFrom());
		}
	}

	/**
	 * 发送消息后的回调回调方法
	 * @param msg
	 */
	public void sendMessageCb(IMMessage msg) {
		// Every type takes the default branch: save, reload by id, append, notify.
		switch (msg.type) {
		default:
			// 应该将消息实体保存到数据库中
			DBOperation.getInstance().saveChatMessage(msg);
			// 从数据库中查询当前的消息的实体
			IMMessage imMessage = DBOperation.getInstance().findMessageById(
					msg.getMsgId());
			// 添加消息到消息列表
			if (msgList != null) {
				msgList.add(imMessage);
			}

			if (msgTransferListener != null) {
				// Here the JID passed on is whatever from value the outgoing IMMessage carries.
				msgTransferListener.refreshMessage(msgList, msg.getFrom());
			}
			break;
		}
	}

	/**
	 * Kinds of outgoing send. This is a separate enum from IMMessage.Type, which sorts incoming
	 * messages.
	 */
	public static enum Type {
		chat, groupchat, voicechat, expresschat, filechat, facechat;
	}
}
