/*
 * Mutable record of presents passed from one account to another. It carries the sender's name,
 * photo and long number, a friendship flag, an update time, and totals for count and charm. Every
 * field is public and also has a getter and setter, so both access paths read and write the same
 * state.
 */
package com.l99.nyx.data.dto;

import java.util.ArrayList;

public class AccountPresent {
	/**
	 * The constructor, getter and setter all store or return this same list reference, so edits
	 * made through any of them change this object's list.
	 */
	public ArrayList<PresentInfo> presents;
	public long from_id;
	public long to_id;
	public String from_name;
	public String from_photo;
	public long from_long_no;
	/**
	 * Set independently of presents; nothing here keeps present_count equal to the list size.
	 */
	public int present_count,present_charm;
	//是否为朋友
	public boolean is_friend;
	public String update_time;
	

	/**
	 * Argument order differs from field order: from_long_no is the tenth argument, after
	 * update_time. from_id and to_id are adjacent longs, so swapping them still compiles.
	 */
	public AccountPresent(ArrayList<PresentInfo> presents,
			long from_id, long to_id, String from_name, String from_photo,int present_count,int present_charm,
			boolean is_friend,String update_time,long from_long_no) {
		this.presents = presents;
		this.from_id = from_id;
		this.to_id = to_id;
		this.from_name = from_name;
		this.from_long_no = from_long_no;
		this.from_photo = from_photo;
		this.present_count = present_count;
		this.present_charm = present_charm;
		this.is_friend = is_friend;
		this.update_time = update_time;
		
	}


/**
 * These accessor pairs mirror the public fields and add no checks.
 */
public long getFrom_long_no() {
	return from_long_no;
}
public void setFrom_long_no(long from_long_no) {
	this.from_long_no = from_long_no;
}
public ArrayList<PresentInfo> getPresents() {
	return presents;
}
public void setPresents(ArrayList<PresentInfo> presents) {
	this.presents = presents;
}
public long getFrom_id() {
	return from_id;
}
public void setFrom_id(long from_id) {
	this.from_id = from_id;
}
public long getTo_id() {
	return to_id;
}
public void setTo_id(long to_id) {
	this.to_id = to_id;
}
public String getFrom_name() {
	return from_name;
}
public void setFrom_name(String from_name) {
	this.from_name = from_name;
}
public String getFrom_photo() {
	return from_photo;
}
public void setFrom_photo(String from_photo) {
	this.from_photo = from_photo;
}
public int getPresent_count() {
	return present_count;
}
public void setPresent_count(int present_count) {
	this.present_count = present_count;
}
public int getPresent_charm() {
	return present_charm;
}
public void setPresent_charm(int present_charm) {
	this.present_charm = present_charm;
}
/**
 * Named isIs_friend because the boolean getter prefix is added to a field already called
 * is_friend.
 */
public boolean isIs_friend() {
	return is_friend;
}
public void setIs_friend(boolean is_friend) {
	this.is_friend = is_friend;
}
public String getUpdate_time() {
	return update_time;
}
public void setUpdate_time(String update_time) {
	this.update_time = update_time;
}
}
