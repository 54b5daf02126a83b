/*
 * Multi-user chat helpers built on Smack. Each method takes the shared connection from
 * IMConnectionManager, and the room-service name falls back to the conference prefix. Failures are
 * printed and not rethrown. The singleton holds no state of its own, so calls share nothing but
 * the connection.
 */
package com.l99.im.interaction;

import com.l99.im.IMConnectionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DiscoverItems;

/**
 * 聊天室操作（XEP-0045）。没有连接或服务端出错时，列表返回空列表，房间返回 null。
 * 聊天室服务为 "conference." 加服务器名。
 */
public class IMChatRoomOperation {
	/**
	 * Created eagerly at class load; it has no fields, so it is shared freely.
	 */
	private static IMChatRoomOperation chatRoom_instance = new IMChatRoomOperation();

	public static IMChatRoomOperation getInstance(){
		return chatRoom_instance;
	}

	/**
	 * For a connection whose service name is "chat", this returns "conference.chat".
	 */
	private String conferenceService(XMPPConnection connection) {
		return "conference." + connection.getServiceName();
	}

	/**
	 * 聊天室服务上的房间列表
	 */
	public List<HostedRoom> getHostRooms() {
		List<HostedRoom> rooms = new ArrayList<HostedRoom>();
		XMPPConnection connection = IMConnectionManager.getInstance().getConnection();
		if (connection == null)
			return rooms;
		try {
			// Asks the server for its MUC services and uses the conference fallback only when none
			// are found.
			Collection<String> services = MultiUserChat.getServiceNames(connection);
			if (services == null || services.isEmpty()) {
				services = new ArrayList<String>();
				services.add(conferenceService(connection));
			}
			for (String service : services) {
				// Rooms from all services are merged into one list. An XMPPException on any
				// service ends the loop, and the rooms already gathered are still returned.
				rooms.addAll(MultiUserChat.getHostedRooms(connection, service));
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return rooms;
	}

	/**
	 * roomJID 下的条目（房间或房间内的成员）
	 */
	public List<DiscoverItems.Item> getRoomList(String roomJID) {
		List<DiscoverItems.Item> items = new ArrayList<DiscoverItems.Item>();
		XMPPConnection connection = IMConnectionManager.getInstance().getConnection();
		if (connection == null)
			return items;
		try {
			// Sends a disco#items request to roomJID; the server decides what the items are.
			DiscoverItems discoverItems = ServiceDiscoveryManager.getInstanceFor(connection).discoverItems(roomJID);
			Iterator<DiscoverItems.Item> it = discoverItems.getItems();
			while (it.hasNext()) {
				items.add(it.next());
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 创建永久聊天室，user 为在房间中的昵称；password 不为空时房间需要密码进入
	 */
	public MultiUserChat createRoom(String user, String roomName, String password) {
		XMPPConnection connection = IMConnectionManager.getInstance().getConnection();
		if (connection == null)
			return null;
		try {
			// The room JID is roomName@conference.<service>, and create claims the room with
			// nickname user.
			MultiUserChat muc = new MultiUserChat(connection, roomName + "@" + conferenceService(connection));
			muc.create(user);
			// Every non-hidden field that has a variable gets its default answer copied first, so
			// the submitted form keeps the server defaults except for the options set below.
			Form form = muc.getConfigurationForm();
			Form submitForm = form.createAnswerForm();
			Iterator<FormField> fields = form.getFields();
			while (fields.hasNext()) {
				FormField field = fields.next();
				if (!FormField.TYPE_HIDDEN.equals(field.getType()) && field.getVariable() != null) {
					submitForm.setDefaultAnswer(field.getVariable());
				}
			}
			// setAnswer throws IllegalArgumentException when the server form lacks a field. create
			// has already run by then, so null is returned even though the room was made.
			submitForm.setAnswer("muc#roomconfig_persistentroom", true);
			submitForm.setAnswer("muc#roomconfig_publicroom", true);
			// An empty password is treated the same as none.
			if (password != null && password.length() > 0) {
				submitForm.setAnswer("muc#roomconfig_passwordprotectedroom", true);
				submitForm.setAnswer("muc#roomconfig_roomsecret", password);
			}
			muc.sendConfigurationForm(submitForm);
			return muc;
		} catch (XMPPException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// 服务端的配置表单没有某个字段
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 以昵称 user 加入房间 roomsName（房间名或完整的房间 JID）
	 */
	public MultiUserChat joinMultiUserChat(String user, String roomsName, String password) {
		XMPPConnection connection = IMConnectionManager.getInstance().getConnection();
		if (connection == null || roomsName == null)
			return null;
		// "lobby" becomes "lobby@conference.<service>"; a name that already contains "@" is used
		// as given.
		String roomJID = roomsName.contains("@") ? roomsName : roomsName + "@" + conferenceService(connection);
		try {
			MultiUserChat muc = new MultiUserChat(connection, roomJID);
			// Only null uses the join without a password; an empty string is sent as a password.
			if (password == null) {
				muc.join(user);
			} else {
				muc.join(user, password);
			}
			return muc;
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 房间内的成员昵称（occupant JID 的资源部分）
	 */
	public List<String> findMulitUser(MultiUserChat muc) {
		List<String> users = new ArrayList<String>();
		if (muc == null)
			return users;
		Iterator<String> it = muc.getOccupants();
		while (it.hasNext()) {
			String occupant = it.next();
			int index = occupant.indexOf('/');
			users.add(index >= 0 ? occupant.substring(index + 1) : occupant);
		}
		return users;
	}
}
