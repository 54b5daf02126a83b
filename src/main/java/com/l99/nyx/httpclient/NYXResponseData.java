/*
 * Serializable payload of a user response: an id, a list of users, timestamps as strings and a
 * status string.
 */
package com.l99.nyx.httpclient;

import com.l99.nyx.data.dto.BedUser;

import java.io.Serializable;
import java.util.List;

public class NYXResponseData implements Serializable {

	private static final long serialVersionUID = -6265526012776412573L;
	
	public long caId;
	public List<BedUser> users;
	/**
	 * Not a constructor parameter, so it stays 0 unless it is assigned afterwards.
	 */
	public int dis;
	public String start_time;
	public String end_time;
	public String status;
	/**
	 * The constructor leaves update_time at null too.
	 */
	public String update_time;
	public NYXResponseData(long caId, List<BedUser> users, String start_time,
			String end_time, String status, String update_time) {
		super();
		this.caId = caId;
		this.users = users;
		this.start_time = start_time;
		this.end_time = end_time;
		this.status = status;
		this.update_time = update_time;
	}

}
