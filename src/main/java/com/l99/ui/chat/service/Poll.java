/*
 * Server reply for the notification-count poll: a status and code wrapped around the counts in
 * PollData.
 */
package com.l99.ui.chat.service;

import java.io.Serializable;

public class Poll implements Serializable {
	private static final long serialVersionUID = -6213657698176355258L;
	public int status;
	public int code;
	public PollData data;

	public Poll(int status, int code, PollData data) {
		this.status = status;
		this.code = code;
		this.data = data;
	}
}
