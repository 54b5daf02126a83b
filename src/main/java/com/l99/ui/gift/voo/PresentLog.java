/*
 * Plain record of one gift entry: the sender, recipient id, time, quantity, message and gift, plus
 * receipt details such as profit, acceptance and expiry flags, remaining time, the recipient user
 * and anonymity.
 */
package com.l99.ui.gift.voo;

import com.l99.dovebox.common.data.dao.User;
import com.l99.nyx.data.dto.Present;

public class PresentLog {
	public User from_account;
	public long to_id;
	public String create_time;
	public int count;
	public String content;
	public Present present;
	
	public long id;
	public float profit;  // 获利
	public String accept_time; // 开始收礼时间
	public int accept_flag;
	public int last_hour;
	public int last_minute;
	public int expired_flag;
	public User to_account; //收礼的人
	public boolean anony_flag;
	public int longbi_flag;
	/**
	 * Sets only the six sender-side fields; the rest keep their defaults (0, false, null) until
	 * assigned directly, and toString prints only those six.
	 */
	public PresentLog(User from_account, long to_id, String create_time,
			int count, String content, Present present) {
		super();
		this.from_account = from_account;
		this.to_id = to_id;
		this.create_time = create_time;
		this.count = count;
		this.content = content;
		this.present = present;
	}
	@Override
	public String toString() {
		return "PresentLog [from_account=" + from_account + ", to_id=" + to_id
				+ ", create_time=" + create_time + ", count=" + count
				+ ", content=" + content + ", present=" + present + "]";
	}
	
	
}
