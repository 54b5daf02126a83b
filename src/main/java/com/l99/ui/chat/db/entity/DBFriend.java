/*
 * Entity for one friend row, mapped through the Table annotation to table_friend with id as its
 * key. Every column is a private field exposed by a getter and setter pair, through which the rows
 * can be filled and read. belong_user marks the local account that owns the row, while account_id
 * and long_no name the other party. Gender, VIP flag and VIP type stay raw ints whose codes are
 * not defined here.
 */
package com.l99.ui.chat.db.entity;

import com.l99.dovebox.common.afinal.sqlite.Id;
import com.l99.dovebox.common.afinal.sqlite.Table;

@Table(name = "table_friend")
public class DBFriend {
	/**
	 * Row key; as a primitive long it reads 0 on a new instance until it is set or loaded.
	 */
	@Id
	private long id;
	/**
	 * Owning account, distinct from account_id, which names the friend.
	 */
	private long belong_user;
	private long account_id;//对方id
	private long long_no;//长鸽号
	
	private String name; //姓名
	private String create_time;//创建时间
	private String photo_path;//头像
	
	private int gender; //性别
	private String location; //地址
	/**
	 * Pinyin and first-letter values are stored beside name, not derived from it here, so a caller
	 * that changes name must set them too.
	 */
	private String name_pinyin; //姓名全拼
	private String name_first_letter; //姓名首字母
	
	private int vip_flag;//是否VIP
	private int vip_type; //VIP类型
	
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
	public int getVip_flag() {
		return vip_flag;
	}
	public void setVip_flag(int vip_flag) {
		this.vip_flag = vip_flag;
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
	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getName_pinyin() {
		return name_pinyin;
	}
	public void setName_pinyin(String name_pinyin) {
		this.name_pinyin = name_pinyin;
	}
	public String getName_first_letter() {
		return name_first_letter;
	}
	public void setName_first_letter(String name_first_letter) {
		this.name_first_letter = name_first_letter;
	}
	public int getVip_type() {
		return vip_type;
	}
	public void setVip_type(int vip_type) {
		this.vip_type = vip_type;
	}
	
}
