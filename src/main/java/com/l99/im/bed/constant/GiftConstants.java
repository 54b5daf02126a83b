/*
 * Gift event codes in category 5, items 1 to 4, each written as category, vertical bar, item; all
 * four are final.
 */
package com.l99.im.bed.constant;

public class GiftConstants {

	/**
	 * 拆开某个收到的付費礼物的箱子
	 * */
	public static final String getGift = "5|1";
	
	/**
	 * 免费礼物领取成功
	 * */
	public static final String MSG_FREEGIFT_RECEIVE_VALUE = "5|2";	
	
	/**
	 * 付費礼物领取成功
	 * */
	public static final String MSG_PAYGIFT_RECEIVE_VALUE = "5|3";
	
	/**
	 * 付費礼物自动领取
	 * */
	public static final String MSG_PAYGIFT_AUTORECEIVE_VALUE = "5|4";
}
