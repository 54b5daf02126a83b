/*
 * Turns Smack roster events into broadcasts that stay inside the app. A presence change becomes a
 * User carrying the roster entry's JID, a name and an availability flag, broadcast on the
 * status-update action. Added and deleted entries each trigger a broadcast that carries only the
 * add or delete action, not the changed addresses. Updated entries are logged and looked up in the
 * roster, but nothing is broadcast for them. The roster passed in at construction is the one every
 * lookup queries.
 */
package com.l99.im.listener.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.l99.im.MessageActionManager;
import com.l99.im.entity.User;
import com.l99.im.utils.IMIntent;
import com.l99.im.utils.JIDUtils;

import java.util.Collection;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 推送好友各种状态变化监听
 */
public class IMRosterListener implements RosterListener {
	
	/**
	 * Roster used to resolve the sender's entry whenever a presence or update arrives.
	 */
	private Roster roster;
	
	private Context context;

	public IMRosterListener(Context context ,Roster roster) {
	   this.roster = roster;
	   this.context = context;
	}

	@Override
	public void presenceChanged(Presence presence){
		Log.e("IMRosterListener_presenceChanged", presence.isAvailable()+"-------------------"+presence.toXML());
		
		// Strips the resource if present, e.g. a@b/phone becomes a@b; a bare a@b is used as is.
		String key = StringUtils.parseBareAddress(presence.getFrom());
		// The entry's user, not the raw presence sender, supplies the JID and name stored in the
		// User below.
		RosterEntry rosterEntry = roster.getEntry(key);
		
		
		User user = new User();
		user.setName(JIDUtils.JIDtoName(rosterEntry.getUser()));
		user.setFrom(rosterEntry.getUser());
		// In Smack, isAvailable is true only for presence of type available, so unavailable and
		// subscription presences mark the user offline.
		if(presence.isAvailable()){
			user.setAvailable(true);
		}else{
			user.setAvailable(false);
		}
		
		Intent intent = new Intent();
		intent.setAction(MessageActionManager.getInstance().getUpdateStatusAction());
		intent.putExtra(MessageActionManager.MSG_TYPE.FRIEND_STATUS_ONLINE, user);
		// Restricting the intent to the app's own package keeps the broadcast from reaching other
		// apps.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
		
		
	}

	@Override
	public void entriesAdded(Collection<String> addresses) {
		Log.e("IMRosterListener_entriesAdded", addresses.toString()+"好友添加请求----------------------");
		
		// Only the action and package are set here; the added addresses are not put into any
		// extra.
		Intent intent = IMIntent.getInstance();
		intent.setAction(MessageActionManager.getInstance().getAddRosterAction());
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	
	}

	@Override
	public void entriesUpdated(Collection<String> addresses) {
		Log.e("IMRosterListener_entriesUpdated", addresses.toString()+"好友更改----------------------");
		
		for (String key : addresses) {
			RosterEntry rosterEntry = roster.getEntry(key);
		}
	
	}

	@Override
	public void entriesDeleted(Collection<String> addresses) {
		Log.e("IMRosterListener_entriesDeleted", addresses.toString()+"好友刪除----------------------");
		// As with additions, receivers learn only that a deletion happened, not which addresses
		// were removed.
		Intent intent = IMIntent.getInstance();
		intent.setAction(MessageActionManager.getInstance().getDeleteRosterAction());
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	
	
}
