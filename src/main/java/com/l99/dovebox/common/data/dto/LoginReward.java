/*
 * A login reward entry holding sign_num, a description and a bed_point amount.
 */
package com.l99.dovebox.common.data.dto;

public class LoginReward{
	public long sign_num;
	public String desc;
	public long bed_point;
	
	public LoginReward(long sign_num, String desc, long bedPoint){
		this.sign_num = sign_num;
		this.desc = desc;
		this.bed_point = bedPoint;
	}
}
