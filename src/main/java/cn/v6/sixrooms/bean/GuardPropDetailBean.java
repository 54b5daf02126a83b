/*
 * Serializable price tier whose price, days and tid are all strings, so comparing tiers by price
 * or length means parsing them first.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 守护的一个价位: 价格(六币)、天数和价位号 tid。
 */
public class GuardPropDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tid;
	private String price;
	private String days;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

}
