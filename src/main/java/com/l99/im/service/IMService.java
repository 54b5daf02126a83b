/*
 * Android service that rebuilds the messaging packet listeners on every start command. It first
 * unregisters the listeners from an earlier start, then takes the shared manager singletons. Next
 * it builds fresh chat, group chat, subscription, system message and ping listeners, and registers
 * each one with its filter. The listener fields are the state shared by init and removeListener,
 * so the next start or onDestroy can unregister the same instances that were added. Binding is not
 * offered, because onBind returns null.
 */
package com.l99.im.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.l99.im.MessageTypeFilterManager;
import com.l99.im.PacketListenerManager;
import com.l99.im.RosterListenerManager;
import com.l99.im.listener.impl.ChatGroupPacketListener;
import com.l99.im.listener.impl.ChatMessagePacketListener;
import com.l99.im.listener.impl.IMPacketFilter;
import com.l99.im.listener.impl.PingPacketListener;
import com.l99.im.listener.impl.SubscriptionPacketListener;
import com.l99.im.listener.impl.SystemMessagePacketListener;

/**
 * im服务，注册消息及联系人相关监听.
 */
public class IMService extends Service {
	/**
	 * Set to the service itself in onCreate, then handed to every context-taking listener and to
	 * the roster manager.
	 */
	Context context;
	/**
	 * Null until the first onStartCommand, and removeListener treats null as having nothing to
	 * remove.
	 */
	PacketListenerManager packetManager = null;
	MessageTypeFilterManager messageFilter = null;
	RosterListenerManager rosterManager = null;
	ChatMessagePacketListener chatListener = null;
	ChatGroupPacketListener chatGroupListener = null;
	SubscriptionPacketListener subscriptionListener = null;
	SystemMessagePacketListener sysMessageListener = null;
	PingPacketListener pingPacketListener = null;

	public IMService() {

	}

	@Override
	public void onCreate() {
		// Must be set before any start command, because init builds listeners with this context.
		this.context = this;
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		removeListener();
	}

	/**
	 * 移除所有监听.
	 */
	private void removeListener() {
		// Only packetManager is tested, because init assigns rosterManager in the same call just
		// after it.
		if (packetManager != null) {
			packetManager.removeChatPacketListener(chatListener);
			packetManager.removeChatGroupPacketListener(chatGroupListener);
			rosterManager.removeRosterListener(context);

			packetManager
					.removeContactPacketListener(subscriptionListener);
			packetManager
					.removeSysMessagePacketListener(sysMessageListener);
			packetManager
					.removePingPacketListener(pingPacketListener);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start runs init again, and init removes the previous listeners before creating new
		// ones, so repeated starts replace listeners rather than adding more.
		init();
		Log.e(IMService.class.getName() + "启动服务",
				"**********************************************");

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 初始化服务
	 */
	private void init() {
		// Has to run before the fields below are reassigned, while they still point at the
		// instances that were registered earlier.
		removeListener();
		packetManager = PacketListenerManager.getInstance();
		messageFilter = MessageTypeFilterManager.getInstance();
		rosterManager = RosterListenerManager.getInstance();

		chatListener = new ChatMessagePacketListener(context);
		chatGroupListener = new ChatGroupPacketListener(context);
		subscriptionListener = new SubscriptionPacketListener(context);
		sysMessageListener = new SystemMessagePacketListener(context);
		pingPacketListener = new PingPacketListener();
		addListener();
	}

	/**
	 * 添加监听.
	 */
	private void addListener() {
		// The chat listener gets the chat-type filter, the group chat listener gets groupchat and
		// the system message listener gets headline, all from MessageTypeFilterManager.
		packetManager
				.addChatPacketListener(
						chatListener,
						MessageTypeFilterManager
								.getInstance()
								.getMessageTypeFilter(
										MessageTypeFilterManager.MESSAGE_TYPE.chat));

		packetManager
				.addChatGroupPacketListener(
						chatGroupListener,
						MessageTypeFilterManager
								.getInstance()
								.getMessageTypeFilter(
										MessageTypeFilterManager.MESSAGE_TYPE.groupchat));

		// Removing the roster listener before adding it covers the first start, when
		// removeListener skipped everything because packetManager was null.
		rosterManager.removeRosterListener(context);
		rosterManager.addRosterListener(context);

		// Subscription packets are matched by IMPacketFilter rather than by a message-type filter.
		packetManager.addContactPacketListener(subscriptionListener,
				new IMPacketFilter());

		packetManager.addSysMessagePacketListener(
				sysMessageListener,
				messageFilter
						.getMessageTypeFilter(MessageTypeFilterManager.MESSAGE_TYPE.headline));
		// The ping listener is registered without any filter argument.
		packetManager.addPingPacketListener(pingPacketListener);
	}
}
