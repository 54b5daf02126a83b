package com.l99.im_mqtt.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 
 * 
 * 本类用于包含即时会话中的重要字段的存储 旨在简化传递复杂度，定于单个对象中取代业务相关属性
 * 
 */
public class SenderInfo {

	/**
	 * Gson reads and writes these fields by name, so renaming one changes the JSON key. Sender
	 * JSON already stored under the old name would then no longer fill that field.
	 */
	private long longno;
	private long uid;
	private int gender;
	private String photopath;
	private String name;

	private int vip_flag;
	private int vip_type;

	private int isAnonymous;

	/**
	 * Malformed JSON prints the stack trace and returns null. A null input also gives null, so
	 * callers must handle a missing sender.
	 */
	public static SenderInfo newInstance(String jsonSenderInfo) {
		Gson gson = new Gson();
		SenderInfo senderInfo = null;
		try {
			senderInfo = gson.fromJson(jsonSenderInfo, SenderInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return senderInfo;
	}

	/**
	 * This constructor leaves isAnonymous at 0.
	 */
	public SenderInfo(long longno, long uid, int gender, String photopath, String senderName, int vip_flag, int vip_type) {
		this.longno = longno;
		this.uid = uid;
		this.gender = gender;
		this.photopath = photopath;
		this.name = senderName;
		this.vip_flag = vip_flag;
		this.vip_type = vip_type;

	}

	/**
	 * 构造函数2
	 * 
	 * @param longno
	 * @param uid
	 * @param gender
	 * @param photopath
	 * @param senderName
	 * @param vip_flag
	 * @param vip_type
	 * @param isAnonymous
	 */
	public SenderInfo(long longno, long uid, int gender, String photopath, String senderName, int vip_flag, int vip_type, int isAnonymous) {
		this.longno = longno;
		this.uid = uid;
		this.gender = gender;
		this.photopath = photopath;
		this.name = senderName;
		this.vip_flag = vip_flag;
		this.vip_type = vip_type;
		this.isAnonymous = isAnonymous;

	}

	/**
	 * This returns the JSON form with the same keys newInstance parses, so the output of toString
	 * can be read back into an equal-valued object.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		String strSenderInfo = gson.toJson(this);
		return strSenderInfo;
	}

	/**
	 * longno 获取
	 * 
	 * @return longno
	 */
	public long getLongno() {
		return longno;
	}

	/**
	 * 获取gender
	 * 
	 * @return gender
	 */
	public int getGender() {
		return gender;
	}

	/**
	 * uid
	 * 
	 * @return the uid
	 */

	public long getUid() {
		return uid;
	}

	/** 发送者的账号 id（即 uid） */
	public long getAccountId() {
		return uid;
	}

	/**
	 * photopath
	 * 
	 * @return the photopath
	 */
	public String getPhotopath() {
		return photopath;
	}

	/**
	 * name
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * photopath
	 * 
	 * @param photopath the photopath to set
	 */
	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	/**
	 * name
	 * 
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * longno
	 * 
	 * @param longno the longno to set
	 */
	public void setLongno(long longno) {
		this.longno = longno;
	}

	/**
	 * gender
	 * 
	 * @param gender the gender to set
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * uid
	 * 
	 * @param uid the uid to set
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getVip_flag() {
		return vip_flag;
	}

	public void setVip_flag(int vip_flag) {
		this.vip_flag = vip_flag;
	}

	public int getVip_type() {
		return vip_type;
	}

	public void setVip_type(int vip_type) {
		this.vip_type = vip_type;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

}
