/*
 * Entity for a user row in table_user, combining profile fields (name, photo, gender, location,
 * creation time) with the last message text and time. Unlike the friend and recent-user entities,
 * no field here carries an Id annotation, and there is no belong_user owner column. Fields are
 * reached only through getter and setter pairs.
 */
package com.l99.ui.chat.db.entity;

import com.l99.dovebox.common.afinal.sqlite.Table;

@Table(name="table_user")
public class DBUser {
    /**
     * The account this row describes; with no Id field, nothing in this class marks it as the key.
     */
    private long account_id;
    private long long_no;//长鸽号
    private int vip_flag;
    private String name; //姓名
    private String create_time;//创建时间
    private String photo_path;//头像
    private int gender; //性别
    private String location; //地址
    /**
     * Last message text and time sit on the user row itself, as Strings with no format enforced
     * here.
     */
    private String last_msg_text; //最后消息
    private String last_msg_time;//最后消息的时间
    private int vip_type;//VIP类型

	public long getAccount_id() {
		return account_id;
	}
	public void setAccount_id(long account_id) {
		this.account_id = account_id;
	}
	public long getLong_no() {
		return long_no;
	}
	public void setLong_no(long long_no) {
		this.long_no = long_no;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getPhoto_path() {
		return photo_path;
	}
	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}
	public int getGender() {
		return gender;
	}
	public int getVip_flag() {
		return vip_flag;
	}
	public void setVip_flag(int vip_flag) {
		this.vip_flag = vip_flag;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getLast_msg_text() {
		return last_msg_text;
	}
	public void setLast_msg_text(String last_msg_text) {
		this.last_msg_text = last_msg_text;
	}
	public String getLast_msg_time() {
		return last_msg_time;
	}
	public void setLast_msg_time(String last_msg_time) {
		this.last_msg_time = last_msg_time;
	}
	public int getVip_type() {
		return vip_type;
	}
	public void setVip_type(int vip_type) {
		this.vip_type = vip_type;
	}
}
