/*
 * Response wrapper pairing a status code with user entries, each holding an account id, name and
 * photo path; the nested classes are non-static inner classes.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;
import java.util.List;

public class UserInfoResponse implements Serializable{

	public int code;
	public UsersInfo data;

	public class UsersInfo implements Serializable {
		public List<UserInfo> users;

		public class UserInfo implements Serializable {

			public long account_id;
			public String name;
			public String photo_path;
		}
	}

}
