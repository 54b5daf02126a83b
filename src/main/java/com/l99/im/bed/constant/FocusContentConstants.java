/*
 * Holds one event code, category 1 item 1, in category|item string form.
 */
package com.l99.im.bed.constant;

public class FocusContentConstants {

	
	
	/*** 用户拆开主页箱子数据项 */
	public static final String unReadMsg = "1|1";

}
