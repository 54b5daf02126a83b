/*
 * Entity for one recent-conversation row in table_recent_user, keyed by id. It repeats the friend
 * entity's identity and VIP fields and adds the last message text and time, an unread count and an
 * im_name string, each reached through a getter and setter pair. The last message time is kept as
 * a String, so any ordering by it depends on the stored format.
 */
package com.l99.ui.chat.db.entity;

import com.l99.dovebox.common.afinal.sqlite.Id;
import com.l99.dovebox.common.afinal.sqlite.Table;

@Table(name="table_recent_user")
public class DBRecentUser {
	/**
	 * Row key, 0 on a new instance until it is set.
	 */
	@Id
    private long id;
	/**
	 * Account that owns this row; account_id below is the other party.
	 */
	private long belong_user; 
    private long account_id;//对方id
    private long long_no;//长鸽号
    private String name; //姓名
    private int vip_flag;//是否VIP
    private int vip_type;//VIP类型
    private String photo_path;//头像
    private String last_msg_text; //最后消息
    private String last_msg_time;//最后消息的时间
    /**
     * Primitive int, so a new row starts at 0 unread until it is set.
     */
    private int unread_num;//未读数 
    private String im_name;
    
	public String getIm_name() {
		return im_name;
	}
	public void setIm_name(String im_name) {
		this.im_name = im_name;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getBelong_user() {
		return belong_user;
	}
	public void setBelong_user(long belong_user) {
		this.belong_user = belong_user;
	}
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
	public int getVip_flag() {
		return vip_flag;
	}
	public void setVip_flag(int vip_flag) {
		this.vip_flag = vip_flag;
	}
	public String getPhoto_path() {
		return photo_path;
	}
	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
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
	public int getUnread_num() {
		return unread_num;
	}
	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}
	public int getVip_type() {
		return vip_type;
	}
	public void setVip_type(int vip_type) {
		this.vip_type = vip_type;
	}
}
