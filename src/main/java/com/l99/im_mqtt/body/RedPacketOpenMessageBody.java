/*
 * Message body for a red packet being opened, with a finish flag, two user ids and a name. The
 * fields are package-private and have accessors.
 */
package com.l99.im_mqtt.body;

public class RedPacketOpenMessageBody extends MessageBody {
	/**
	 * finish defaults to false, and master_name stays null until it is set.
	 */
	boolean finish;
	long master_id;
	long guest_id;
	String master_name;

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public long getMaster_id() {
		return master_id;
	}

	public void setMaster_id(long master_id) {
		this.master_id = master_id;
	}

	public long getGuest_id() {
		return guest_id;
	}

	public void setGuest_id(long guest_id) {
		this.guest_id = guest_id;
	}

	public String getMaster_name() {
		return master_name;
	}

	public void setMaster_name(String master_name) {
		this.master_name = master_name;
	}
}
