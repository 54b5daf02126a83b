/*
 * Smack packet listener that logs each non-null packet as a chat message. It then forwards the
 * packet, together with the Android context given at construction, to the IMChatManager singleton
 * for handling.
 */
package com.l99.im.listener.impl;

import android.content.Context;
import android.util.Log;

import com.l99.im.IMChatManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class ChatMessagePacketListener implements PacketListener {

	private Context context;

	public ChatMessagePacketListener(Context context) {
		this.context = context;
	}

	@Override
	public void processPacket(Packet packet) {
		if (null != packet) {
			// A packet that is not a Message throws ClassCastException at this cast.
			Message message = (Message)packet;
			Log.e(ChatMessagePacketListener.class.getName()+"聊天消息____received", message.toXML()+"<<<<<<<<<<<<<<<>>>>>>>>>>>>>>");
			// 收到的消息交给IMChatManager处理
			IMChatManager.getInstance().receiverMessage(context, message);
		}
	}

}
