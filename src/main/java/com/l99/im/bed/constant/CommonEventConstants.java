/*
 * Holds the broadcast event code, category 6 item 1, in category|item form.
 */
package com.l99.im.bed.constant;

public class CommonEventConstants {
	
	
	/*** notice 
	 * 广播
	 */
	public static final String SYSBROADCAST = "6|1";

}
