/*
 * Serializable value object carrying six integer counters, assigned once through the constructor
 * and kept as public mutable fields.
 */
package com.l99.ui.chat.service;

import java.io.Serializable;

public class PollData implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays the same.
	 */
	private static final long serialVersionUID = -124480045203892319L;
	public int notify_number;
	public int friend_request_number;
	public int follower_number;
	public int timeline_post_number;
	public int present_num;
	public int bed_num;

	public PollData(int notify_number, int friend_request_number,
			int follower_number, int timeline_post_number, int present_num,
			int bed_num) {
		super();
		this.notify_number = notify_number;
		this.friend_request_number = friend_request_number;
		this.follower_number = follower_number;
		this.timeline_post_number = timeline_post_number;
		this.present_num = present_num;
		this.bed_num = bed_num;
	}
	
}
