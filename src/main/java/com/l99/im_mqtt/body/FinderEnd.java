/*
 * Responder half of a finger-guessing round, paired with FingerStart. Public fields have plain
 * accessors, and nothing is validated.
 */
package com.l99.im_mqtt.body;

/**
 * 猜拳应战方：应战人id、昵称、头像和出的拳（0石头，1剪刀，2布）
 */
public class FinderEnd extends MessageBody {
	public long target_id;
	public String target_name;
	public String avatar;
	/**
	 * No range check is made, so any int can be stored here and readers have to handle values
	 * outside 0 to 2.
	 */
	public int end_finger;

	public FinderEnd() {
	}

	public long getTarget_id() {
		return target_id;
	}

	public void setTarget_id(long target_id) {
		this.target_id = target_id;
	}

	public String getTarget_name() {
		return target_name;
	}

	public void setTarget_name(String target_name) {
		this.target_name = target_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getEnd_finger() {
		return end_finger;
	}

	public void setEnd_finger(int end_finger) {
		this.end_finger = end_finger;
	}
}
