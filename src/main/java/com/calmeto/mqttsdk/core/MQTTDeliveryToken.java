/*
 * Serializable value holding a topic, a type byte, a status byte and a temporary message id,
 * exposed as public fields and through getters.
 */
package com.calmeto.mqttsdk.core;

import java.io.Serializable;

public class MQTTDeliveryToken implements Serializable {
	public String topic;
	public byte type;
	public byte status;
	public long msgTempId;

	public MQTTDeliveryToken(String topic, int tempId, byte type, byte status) {
		super();
		this.topic = topic;
		// The id arrives as an int and is widened into the long field.
		this.msgTempId = tempId;
		this.type = type;
		this.status = status;
	}

	public String getTopic() {
		return topic;
	}

	public byte getType() {
		return type;
	}

	public byte getStatus() {
		return status;
	}

	public long getMsgTempId() {
		return msgTempId;
	}
}
