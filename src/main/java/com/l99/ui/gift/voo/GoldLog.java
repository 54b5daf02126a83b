/*
 * Plain record of one change to an account's gold balance: amount and direction, the resulting
 * usable and frozen balances, the time as a raw number and as preformatted text, a description and
 * type code, point values, source IP and a related link. It can be filled through the full
 * constructor or field by field after the empty one, and toString prints every field on one line,
 * beginning with about_link.
 */
package com.l99.ui.gift.voo;

public class GoldLog {
	public long log_id;
	public long account_id;
	public boolean add;
	public float change_money;
	public float user_money;
	public float frozen_money;
	public long change_time;
	public String format_change_time;
	public String change_desc;
	public int change_type;
	public int rank_point;
	public int pay_point;
	public String operat_ip;
	public String about_link;

	public GoldLog(long log_id, long account_id, boolean add,
			float change_money, float user_money, float frozen_money,
			long change_time, String format_change_time,
			String change_desc, int change_type, int rank_point, int pay_point,
			String operat_ip,String about_link) {
		super();
		this.log_id = log_id;
		this.account_id = account_id;
		this.add = add;
		this.change_money = change_money;
		this.user_money = user_money;
		this.frozen_money = frozen_money;
		this.change_time = change_time;
		this.format_change_time = format_change_time;
		this.change_desc = change_desc;
		this.change_type = change_type;
		this.rank_point = rank_point;
		this.pay_point = pay_point;
		this.operat_ip = operat_ip;
		this.about_link = about_link;
	}

	/**
	 * Leaves every field at its Java default (0, false or null), so callers can assign the public
	 * fields directly.
	 */
	public GoldLog() {
		super();
	}

	@Override
	public String toString() {
		return "about_link: " + this.about_link 
				+",log_id : "+ this.log_id
				+",account_id:" + this.account_id
				+",add:" + this.add 
				+",change_money" + this.change_money
				+",user_money" + this.user_money
				+",frozen_money:" + this.frozen_money
				+",change_time:" + this.change_time
				+",format_change_time:" + this.format_change_time
				+",change_desc:" + this.change_desc
				+",change_type:" + this.change_type 
				+",rank_point:" + this.rank_point 
				+",pay_point:" + this.pay_point 
				+",operat_ip:" + this.operat_ip ;
	}

}
