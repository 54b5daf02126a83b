package com.l99.ui.newmessage.adapter;

import com.calmeto.mqttsdk.dao.RecentUserExt;

import java.util.List;

/**
 * One titled group of recent conversations, shown as a group of RecentMessageAdapter.
 */
public class ChatGroup {
	public final String title;
	public final List<RecentUserExt> users;

	public ChatGroup(String title, List<RecentUserExt> users) {
		this.title = title;
		this.users = users;
	}
}
