/*
 * User-profile change codes in category 2, items 1 to 7, as category|item strings. The last two
 * are not final.
 */
package com.l99.im.bed.constant;

public class UserInfoConstants {

	/**
	 * 等级改变
	 * */
	public static final String levelGrowUp = "2|1";

	/**
	 * 经验值改变
	 * */
	public static final String expGrowUp = "2|2";

	/**
	 * 金币数改变
	 * */
	public static final String coinChanged = "2|3";
	
	/**
	 * Item 4, for a change in the charm list.
	 */
	public static final String charmListChanged = "2|4";
	
	/**
	 * Item 5, for a change in the tuhao list.
	 */
	public static final String tuhaoListChanged = "2|5";

	/***用户魅力值经验值增长**/
	public static String MSG_USER_CHARM_UP_VALUE = "2|6";
	
	/***用户魅力值经验值下降**/
	public static String MSG_USER_CHARM_DOWN_VALUE = "2|7";
	
}
