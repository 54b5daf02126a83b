/*
 * Reports the outcome of a connection attempt: success, or failure with a message.
 */
package com.l99.im.listener;

public interface ConnectionCallback {
	
	public void connectSuccess();
	public void connectFail(String msg);
	
}
