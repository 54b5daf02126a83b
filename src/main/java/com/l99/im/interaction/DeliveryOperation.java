/*
 * Singleton that marks an outgoing Smack message as asking for a delivery receipt.
 */
package com.l99.im.interaction;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

/**
 * 消息投递
 */
public class DeliveryOperation {
	private static DeliveryOperation send_instances = new DeliveryOperation();
	public static DeliveryOperation getInstance(){
		return send_instances;
	}
	/**
	 * 给消息添加送达回执请求。
	 * @param message 发出的消息
	 */
	public void sendReceiptMessage(Message message){
		// This only adds the request to the message, so the message must still be sent afterwards
		// for the request to go out.
		DeliveryReceiptManager.addDeliveryReceiptRequest(message);
	}
}
