/*
 * Smack chat message listener that Smack calls once per message of a chat; it logs the message XML
 * at error level and sends nothing back to the chat.
 */
package com.l99.im.listener.impl;

import android.util.Log;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

public class IMMessageListener implements MessageListener{
	
	@Override
	public void processMessage(Chat chat, Message message) {
		Log.e("收到回执方法的请求", message.toXML()+"------------------");
		
		message.getExtension("received", "urn:xmpp:receipts");
		message.toXML().toString().contains("urn:xmpp:receipts");
		
	}
}
