/*
 * Passes the packet ID of a sent message back to whoever registered the callback.
 */
package com.l99.im.listener;

public interface IMSendMsgCallback{
	//消息发送的回调方法
	public void sendMessageResult(String packetId);
	
}
