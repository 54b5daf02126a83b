/*
 * Hands a Smack packet to an implementer through a single method.
 */
package com.l99.im.listener;

import org.jivesoftware.smack.packet.Packet;

/**
 * 传递参数的接口
 */
public interface ITransferParam {
	
	public void transferParam(Packet packet);

}
