/*
 * Adds or removes an IMRosterListener on the current connection's roster. Each listener is built
 * from the caller's Context and that roster. Both methods do nothing when IMConnectionManager has
 * no connection.
 */
package com.l99.im;

import android.content.Context;

import com.l99.im.listener.impl.IMRosterListener;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 用户与用户之间所建立的好友关系 相关事件的监听器的添加与移除
 */
public class RosterListenerManager {

	private static RosterListenerManager rosterListenerManager = new RosterListenerManager();

	private XMPPConnection xmppConnection;

	public static RosterListenerManager getInstance() {
		return rosterListenerManager;
	}

	/**
	 * 添加用户关系监听器
	 * 
	 * @param context
	 */
	public void addRosterListener(Context context) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if (xmppConnection != null) {
			Roster roster = xmppConnection.getRoster();
			// Each call builds a new listener instance, so it is not kept anywhere for a later
			// removal.
			roster.addRosterListener(new IMRosterListener(context, roster));
		}
	}

	/**
	 * 移除用户关系监听器
	 * 
	 * @param context
	 */
	public void removeRosterListener(Context context) {
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if (xmppConnection != null) {
			Roster roster = xmppConnection.getRoster();
			roster.removeRosterListener(new IMRosterListener(context, roster));
		}
	}

}
