/*
 * One backpack gift: id and count are both strings, so the count must be parsed before any
 * arithmetic, and null means unset.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 背包里的一种礼物: 礼物号和数量。
 */
public class RepertoryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String giftID;
	private String gifTotal;

	public String getGiftID() {
		return giftID;
	}

	public void setGiftID(String giftID) {
		this.giftID = giftID;
	}

	public String getGifTotal() {
		return gifTotal;
	}

	public void setGifTotal(String gifTotal) {
		this.gifTotal = gifTotal;
	}

}
