/*
 * Notice event codes in category 4, using items 1, 2, 3 and 5, in category|item form.
 */
package com.l99.im.bed.constant;

public class NoticeConstants {
	
	
	/*** notice 
	 * 点赞
	 */
	public static final String PRAISED = "4|1";
	
	/*** 评论 */
	public static final String COMMENTED = "4|2";
	
	/*** 新顾客 */
	public static final String NEWCUSTOMER = "4|3";
	
	/*** 用户内容置顶 */
	public static final String USER_CONTENT_TOP = "4|5";
	
	/**
	 * This code is in category 9, not 4, and is not final.
	 */
	public static String MSG_REPORT_SUCCESS_VALUE = "9|1";
}
