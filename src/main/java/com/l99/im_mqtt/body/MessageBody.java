/*
 * Empty Serializable base that the message body types extend. It holds no state.
 */
package com.l99.im_mqtt.body;

import java.io.Serializable;

public class MessageBody implements Serializable {

	private static final long serialVersionUID = -4209934154347264353L;

	
	public MessageBody() {
	}
	
}
