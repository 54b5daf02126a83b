/*
 * Registers and unregisters Smack packet listeners on the XMPP connection held by
 * IMConnectionManager, with an add and a remove method for each listener kind: chat, group chat,
 * system message, subscription and ping. Each method looks up the current connection again and
 * stores it in xmppConnection before using it. Every method does nothing when there is no
 * connection. Removal looks up the connection again, so it reaches a listener only if the
 * connection it was added to is still the current one.
 */
package com.l99.im;

import com.l99.im.listener.impl.ChatGroupPacketListener;
import com.l99.im.listener.impl.ChatMessagePacketListener;
import com.l99.im.listener.impl.IMPacketFilter;
import com.l99.im.listener.impl.PingPacketListener;
import com.l99.im.listener.impl.SubscriptionPacketListener;
import com.l99.im.listener.impl.SystemMessagePacketListener;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;

/**
 * 会话事件、好友事件、系统...... 监听器的添加、移除
 */
public class PacketListenerManager {

	/**
	 * Holds the connection from the most recent lookup. Every method overwrites it before reading
	 * it, so no value carries over between calls.
	 */
	private XMPPConnection xmppConnection;

	/**
	 * Created eagerly when the class loads, and shared through getInstance().
	 */
	private static PacketListenerManager packet_instance = new PacketListenerManager();

	public static PacketListenerManager getInstance() {
		return packet_instance;
	}

	/**
	 * 登录用户与聊天对象的交互事件监听
	 * 
	 * @param chatPtListener
	 * @param msgTypeFilter
	 */
	public void addChatPacketListener(ChatMessagePacketListener chatPtListener,
			MessageTypeFilter msgTypeFilter) {
		// The connection is fetched on every call, so a listener is added to the connection that
		// is current at this moment.
		xmppConnection = IMConnectionManager.getInstance().getConnection();

		// If the connection, the listener or the filter is null, the call does nothing and nothing
		// is reported.
		if (xmppConnection != null && chatPtListener != null
				&& msgTypeFilter != null) {
			xmppConnection.addPacketListener(chatPtListener, msgTypeFilter);
		}
	}

	/**
	 * 登录用户与聊天对象的交互事件监听
	 * 
	 * @param chatPtListener
	 * @param ptFilter
	 */
	public void addChatPacketListener(ChatMessagePacketListener chatPtListener,
			PacketTypeFilter ptFilter) {
		// This overload matches packets by class instead of by message type; the null checks are
		// the same as in the MessageTypeFilter version.
		xmppConnection = IMConnectionManager.getInstance().getConnection();

		if (xmppConnection != null && chatPtListener != null
				&& ptFilter != null) {
			xmppConnection.addPacketListener(chatPtListener, ptFilter);
		}
	}

	/**
	 * 移除登录用户与聊天对象的交互事件监听
	 * 
	 * @param chatPtListener
	 */
	public void removeChatPacketListener(
			ChatMessagePacketListener chatPtListener) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();

		if (xmppConnection != null) {
			// Removes by listener reference. The listener itself is not null-checked here, unlike
			// in the chat adders.
			xmppConnection.removePacketListener(chatPtListener);
		}
	}

	/**
	 * 添加登录用户与群的交互事件监听
	 * 
	 * @param chatGroupListener
	 * @param msgTypeFilter
	 */
	public void addChatGroupPacketListener(
			ChatGroupPacketListener chatGroupListener,
			MessageTypeFilter msgTypeFilter) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();

		if (xmppConnection != null && chatGroupListener != null
				&& msgTypeFilter != null) {
			xmppConnection.addPacketListener(chatGroupListener, msgTypeFilter);
		}
	}

	/**
	 * 移除登录用户与群的交互事件监听
	 * 
	 * @param chatGroupPtListener
	 */
	public void removeChatGroupPacketListener(
			ChatGroupPacketListener chatGroupPtListener) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();

		if (xmppConnection != null) {
			xmppConnection.removePacketListener(chatGroupPtListener);
		}
	}

	/**
	 * 关注的人的系统消息监听
	 * 
	 * @param sysPtListener
	 * @param msgTypeFIFilter
	 */
	public void addSysMessagePacketListener(
			SystemMessagePacketListener sysPtListener,
			MessageTypeFilter msgTypeFIFilter) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();

		// Only the connection is checked; the listener and the filter are passed on as given, null
		// or not.
		if (xmppConnection != null) {
			xmppConnection.addPacketListener(sysPtListener, msgTypeFIFilter);
		}
	}

	/**
	 * 移除关注的人的系统消息监听
	 * 
	 * @param sysPtListener
	 */
	public void removeSysMessagePacketListener(
			SystemMessagePacketListener sysPtListener) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();

		if (xmppConnection != null) {
			xmppConnection.removePacketListener(sysPtListener);
		}
	}

	/**
	 * 添加订阅事件监听
	 * 
	 * @param sptListener
	 * @param filter
	 */
	public void addContactPacketListener(
			SubscriptionPacketListener sptListener, IMPacketFilter filter) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();

		if (xmppConnection != null) {
			xmppConnection.addPacketListener(sptListener, filter);
		}
	}

	/**
	 * 移除订阅事件监听
	 * 
	 * @param sptListener
	 */
	public void removeContactPacketListener(
			SubscriptionPacketListener sptListener) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();

		if (xmppConnection != null) {
			xmppConnection.removePacketListener(sptListener);
		}
	}

	/**
	 * 添加pingPong数据包监听
	 * 
	 * @param pingPacketListener
	 */
	public void addPingPacketListener(PingPacketListener pingPacketListener) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if (xmppConnection != null) {
			// The filter accepts every IQ packet, so the ping listener also receives IQs that are
			// not pings and must pick out pings itself.
			xmppConnection.addPacketListener(pingPacketListener,
					new PacketTypeFilter(IQ.class));
		}
	}

	/**
	 * 移除pingPong数据包监听
	 * 
	 * @param pingPacketListener
	 */
	public void removePingPacketListener(PingPacketListener pingPacketListener) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if (xmppConnection != null) {
			xmppConnection.removePacketListener(pingPacketListener);
		}
	}
}
