/*
 * Smack packet listener that logs each packet's XML and then rebroadcasts its error code to the
 * whole app.
 */
package com.l99.ui.chat.listener;

import android.content.Intent;

import com.l99.DoveboxApp;
import com.l99.utils.Log;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

public class L99ErrorMessageListener implements PacketListener {

	@Override
	public void processPacket(Packet packet) {
		Log.i("IMService---toXml",packet.toXML());
		int error_code =packet.getError().getCode();
		Intent notFriend = new Intent("dovebox_action_not_friend");
		notFriend.putExtra("error_code", error_code);
		// A sticky broadcast is held after sending, so a receiver that registers later for
		// dovebox_action_not_friend still gets the latest error_code.
		DoveboxApp.getInstance().sendStickyBroadcast(notFriend);
	}

}
