/*
 * A single-method callback that receives a user name string.
 */
package com.l99.im_mqtt.widgetui;

public interface MessageEditListener {
	public void addAtSomeOneStr(String userName);
}
