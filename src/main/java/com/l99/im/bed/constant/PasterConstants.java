/*
 * Holds the paster event code, category 7 item 1, as category|item text.
 */
package com.l99.im.bed.constant;

public class PasterConstants {
	
	
	/*** paster 
	 * 粘贴卡片被拆
	 */
	public static final String PASTERONLINE = "7|1";

}
