/*
 * Maps the numeric subtype of a sent message to a type, which picks the delivery timeout and
 * whether a timeout is reported as a command.
 */
package com.calmeto.mqttsdk.core;

public enum MQTTMessageType {
	
	TXT(0),IMG(1),AUDIO(2),MEDIA(3),COMMAND(4),GIFT(5),FORBENEFITS(6),FORGIFT(7),ATTRACT(8);
	int value;
	MQTTMessageType(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
	
	/**
	 * Values 0 to 8 return the constant with that value; any other value, including negatives,
	 * falls back to COMMAND.
	 */
	public static MQTTMessageType valueOfValue(int value){
		MQTTMessageType mqttMessageType;
		switch (value) {
		case 0:
			mqttMessageType = TXT;
			break;
		case 1:
			mqttMessageType = IMG;
			break;
		case 2:
			mqttMessageType = AUDIO;
			break;
		case 3:
			mqttMessageType = MEDIA;
			break;
		case 4:
			mqttMessageType = COMMAND;
			break;
		case 5:
			mqttMessageType = GIFT;
			break;
		case 6:
			mqttMessageType = FORBENEFITS;
			break;
		case 7:
			mqttMessageType = FORGIFT;
			break;
		case 8:
			mqttMessageType = ATTRACT;
			break;
		default:
			mqttMessageType = COMMAND;
			break;
		}
		return mqttMessageType;
	}
	
}
