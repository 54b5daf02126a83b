/*
 * Starter half of a finger-guessing round, paired with FinderEnd. Public fields have plain
 * accessors, and the values are stored as given.
 */
package com.l99.im_mqtt.body;

/**
 * 猜拳发起方：发起人id、昵称、头像和出的拳（0石头，1剪刀，2布）
 */
public class FingerStart extends MessageBody {
	public long account_id;
	public String account_name;
	public String avatar;
	/**
	 * No range check is made, so any int can be stored here and readers have to handle values
	 * outside 0 to 2.
	 */
	public int start_finger;

	public FingerStart() {
	}

	public long getAccount_id() {
		return account_id;
	}

	public void setAccount_id(long account_id) {
		this.account_id = account_id;
	}

	public String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getStart_finger() {
		return start_finger;
	}

	public void setStart_finger(int start_finger) {
		this.start_finger = start_finger;
	}
}
