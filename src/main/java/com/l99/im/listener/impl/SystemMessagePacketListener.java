/*
 * Forwards headline messages as broadcasts inside the app on a fixed action. Each broadcast
 * carries the body text, the message type name and the packet ID as string extras. Messages of any
 * other type are ignored.
 */
package com.l99.im.listener.impl;

import android.content.Context;
import android.content.Intent;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class SystemMessagePacketListener implements PacketListener{
	
	private Context context;
	
	public SystemMessagePacketListener(Context context){
		
		this.context = context;
	}

	@Override
	public void processPacket(Packet packet) {
		if(null != packet){
			// A packet that is not a Message throws ClassCastException at this cast.
			Message message = (Message) packet;
			if(message.getType() == Message.Type.headline){
				// A headline without a body yields null here, and that null is passed on as the
				// content extra.
				String content = message.getBody();
				
				Intent intent = new Intent();
				intent.setAction("com.im.broadcast.receiver");
				intent.putExtra("content",content);
				intent.putExtra("type", message.getType().toString());
				intent.putExtra("packetId", message.getPacketID());
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);

			}
			
			
		}
	}

}
