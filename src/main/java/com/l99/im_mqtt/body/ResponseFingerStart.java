/*
 * Response body pairing a code with FingerStartData. Both are public and are set by the
 * constructor.
 */
package com.l99.im_mqtt.body;

public class ResponseFingerStart extends MessageBody {
	public ResponseFingerStart(int code, FingerStartData data) {
		this.code = code;
		this.data = data;
	}

	public int code;
	public FingerStartData data;

}
