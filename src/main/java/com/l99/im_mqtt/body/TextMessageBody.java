/*
 * Text message body whose content is stored in msg and starts as an empty string.
 */
package com.l99.im_mqtt.body;

public class TextMessageBody extends MessageBody {

	private String msg = "";

	public TextMessageBody() {
		super();
	}

	public String getMessageContent() {
		return msg;
	}

	public void setMessageContent(String msg) {
		this.msg = msg;
	}

}
