/*
 * Carries an integer reply code and a nested serializable data object with one boolean,
 * receive_flag.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class MsgPushResponse implements Serializable {

	public int code;
	public MsgPushData data;
	public class MsgPushData implements Serializable {
		public boolean receive_flag;
	}
}
