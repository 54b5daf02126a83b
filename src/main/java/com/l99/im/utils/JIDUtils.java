/*
 * String helpers for names and JIDs. nameToJID reads the service name from IMServerConfig each
 * time it is called.
 */
package com.l99.im.utils;

import com.l99.im.constant.IMServerConfig;

/**
 * 用户名和JID互转：JID是"用户名@服务名"，可带"/资源"
 */
public class JIDUtils {

	/**
	 * 用户名加上服务名；已经是JID的原样返回
	 */
	public static String nameToJID(String name) {
		// "alice" becomes "alice@<service name>"; null comes back as null.
		if (name == null || name.indexOf('@') >= 0) {
			return name;
		}
		return name + "@" + IMServerConfig.getServiceName();
	}

	/**
	 * JID里@前面的用户名；不是JID的原样返回
	 */
	public static String JIDtoName(String jid) {
		if (jid == null) {
			return null;
		}
		int at = jid.indexOf('@');
		// "alice@s/res" gives "alice", and text without "@" comes back unchanged.
		return at >= 0 ? jid.substring(0, at) : jid;
	}
}
