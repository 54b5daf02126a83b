/*
 * Singleton that opens Smack chats with a user on the shared connection. It turns a bare user name
 * into a full address by appending '@' and the connection's service name. Both methods return null
 * when there is no connection; the second also gives the chat a thread ID.
 */
package com.l99.im.interaction;

import com.l99.im.IMConnectionManager;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 聊天操作
 */
public class IMChatOperation {
	private static IMChatOperation chat_instance = new IMChatOperation();
	private XMPPConnection xmppConnection;
	public static IMChatOperation getInstance(){
		return chat_instance;
	}
	/**
	 * 创建一个聊天对象
	 */
	public Chat getChat(String userName, MessageListener messageListener){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null)
			return null;
		return xmppConnection.getChatManager().createChat(userName + "@" + xmppConnection.getServiceName(), messageListener);
	}
	/**
	 * 创建一个聊天对象
	 */
	public Chat getChat(String userName, String threadID, MessageListener messageListener){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null)
			return null;
		return xmppConnection.getChatManager().createChat(userName + "@" + xmppConnection.getServiceName(),threadID, messageListener);
	}
}
