/*
 * Reports success or failure of an operation identified by an integer message ID.
 */
package com.l99.im.listener;

public interface ResultListener {

	public void isSuccess(int nMsgId);

	public void isFail(int nMsgId);
}
