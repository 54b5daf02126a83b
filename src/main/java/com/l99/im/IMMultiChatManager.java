/*
 * Single shared entry point for group-chat rooms: it keeps no state of its own, forwards each call
 * to the IMChatRoomOperation singleton and returns that result unchanged.
 */
package com.l99.im;

import com.l99.im.interaction.IMChatRoomOperation;

import java.util.List;

import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DiscoverItems;

public class IMMultiChatManager {
	
	private static IMMultiChatManager multiChat_instance = new IMMultiChatManager();

	/**
	 * 获取IMMultiChatManager单例
	 * @return
	 */
	public static IMMultiChatManager getInstance(){
		return multiChat_instance;
	}

	/**
	 * 获取房间列表
	 * @return
	 */
	public List<HostedRoom> getHostRooms(){
		return IMChatRoomOperation.getInstance().getHostRooms();
	}
	
	/**
	 * Lists the items discovered under the given roomJID, unlike getHostRooms, which takes no
	 * address.
	 */
	public List<DiscoverItems.Item> getRoomList(String roomJID){
		return IMChatRoomOperation.getInstance().getRoomList(roomJID);
	}
	
	/**
	 * 加入多人聊天
	 * @param roomName
	 * @param roomJID
	 * @return
	 */
	public MultiUserChat joinMultiUserChat(String roomName, String roomJID) {
		// Joining without a password passes null, so both overloads end in the same call.
		return joinMultiUserChat(roomName, roomJID, null);
	}
	
	/**
	 * 加入多人聊天（需要带密码）
	 * @param roomName
	 * @param roomJID
	 * @param password
	 * @return
	 */
	public MultiUserChat joinMultiUserChat(String roomName, String roomJID, String password) {
		return IMChatRoomOperation.getInstance().joinMultiUserChat(roomName, roomJID, password);
	}
}
