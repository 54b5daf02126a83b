/*
 * Shared instance that passes an outgoing message to DeliveryOperation to request a receipt;
 * IMChatManager calls it just before it sends a text message.
 */
package com.l99.im;

import com.l99.im.interaction.DeliveryOperation;

import org.jivesoftware.smack.packet.Message;

public class MessageDeliveryManager {
	private static MessageDeliveryManager deliver_instance = new MessageDeliveryManager();

	/**
	 * 获取MessageDeliveryManager单例
	 * @return
	 */
	public static MessageDeliveryManager getInstance(){
		return deliver_instance;
	}

	/**
	 * 发送消息回执
	 * @param message
	 */
	public void sendReceiptRequestMessage(Message message) {
		DeliveryOperation.getInstance().sendReceiptMessage(message);
	}
}
