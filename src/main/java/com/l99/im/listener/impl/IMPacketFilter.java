/*
 * Smack packet filter that accepts every packet, so a listener registered with it receives all
 * traffic.
 */
package com.l99.im.listener.impl;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

public class IMPacketFilter implements PacketFilter{

	public boolean accept(Packet packet) {
		return true;
	}

}
