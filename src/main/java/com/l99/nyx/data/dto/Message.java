/*
 * Bundles six public values, auth_key, rand_code, user_name, auth_type, gender and user_head,
 * which its one constructor sets together.
 */
package com.l99.nyx.data.dto;

public class Message {

	public String auth_key;
	public String rand_code;
	public String user_name;
	public int auth_type;
	/**
	 * The -1 initializer runs first, but the only constructor then assigns its gender argument, so
	 * the stored value is always the one passed in.
	 */
	public int gender = -1;
	public String user_head;

	public Message(String auth_key, String rand_code, String user_name,
			int auth_type, int gender, String user_head) {		
		super();
		this.auth_key = auth_key;
		this.rand_code = rand_code;
		this.user_name = user_name;
		this.auth_type = auth_type;
		this.gender = gender;
		this.user_head = user_head;
	}

}
