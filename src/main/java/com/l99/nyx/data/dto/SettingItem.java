/*
 * One setting entry: an id, a gender int, and type and contents strings, all public and mutable.
 */
package com.l99.nyx.data.dto;

public class SettingItem{
	public long accountSelectDataId;
	public int gender;
	public String type,contents;
	public SettingItem(long accountSelectDataId,int gender,String type,String contents){
		this.accountSelectDataId=accountSelectDataId;
		this.gender=gender;
		this.type=type;
		this.contents=contents;
	}
}
