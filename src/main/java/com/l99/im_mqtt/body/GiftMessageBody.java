/*
 * Wraps one Present; the no-argument constructor leaves it null, and it has no setter.
 */
package com.l99.im_mqtt.body;

import com.l99.nyx.data.dto.Present;

/**
 * 礼物消息：送出的礼物
 */
public class GiftMessageBody extends MessageBody {
	public Present present;

	public GiftMessageBody() {
	}

	public GiftMessageBody(Present present) {
		this.present = present;
	}

	public Present getPresent() {
		return present;
	}
}
