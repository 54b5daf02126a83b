/*
 * Public-field record linking an account to a target account, with the target's name, photo,
 * remark and time.
 */
package com.l99.nyx.data;

public class BlackList {
	public long account_id;
	public long target_account_id;
	public long target_long_no;
	public String target_name;
	public String target_photo_path;
	public String remark;
	public String black_time;
}
