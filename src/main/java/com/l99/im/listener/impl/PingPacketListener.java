/*
 * Answers server keep-alive pings. For an incoming IQ whose child element XML mentions the ping
 * namespace, it sends a result-type Ping back to the service name over the current connection. The
 * reply reuses the request's packet ID so the server can match it to its ping.
 */
package com.l99.im.listener.impl;

import com.l99.im.IMConnectionManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ping.packet.Ping;

/**
 * 心跳包的回复机制：收到服务端的ping后回复result
 */
public class PingPacketListener implements PacketListener {

	@Override
public void processPacket(Packet packet){

	// The cast assumes only IQ packets reach this listener; any other packet throws
	// ClassCastException.
	IQ iq = (IQ) packet;
	if (iq.getChildElementXML().contains("urn:xmpp:ping")) {
		XMPPConnection connection = IMConnectionManager.getInstance().getConnection();
		// With no current connection the ping goes unanswered rather than failing.
		if (connection != null) {
			Ping pingPacket = new Ping();
			pingPacket.setType(IQ.Type.RESULT);
			pingPacket.setPacketID(iq.getPacketID());
			pingPacket.setTo(connection.getServiceName());
			connection.sendPacket(pingPacket);
		}
	}
}
	
}
