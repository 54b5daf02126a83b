/*
 * String codes for administrator actions on topics and users. Each code is written as category,
 * vertical bar, item. Every code here is in category 3, with items 1 to 12 in order.
 */
package com.l99.im.bed.constant;

/**
 * The four codes from 3|9 onward are static but not final, so any code can reassign them at run
 * time.
 */
public class AdminOpertateConstants {

	
	/*** 审核通过的话题，通知手机客户端 */
	public static final String APPROVED = "3|1";
	
	/*** 删除话题时，通知对应用户客户端 */
	public static final String DELETE = "3|2";
	
	/*** 系统对话题处理之后Add */
	public static final String DEALED = "3|3";
	
	/*** 首页精选推荐 */
	public static final String CHOOSED = "3|4";
	
	/*** 话题藏经阁 */
	public static final String ESSENCED = "3|5";
	
	/*** 置顶 */
	public static final String HEAD = "3|6";
	
	/*** 从置顶恢复 */
	public static final String REMOVED = "3|7";
	
	/*** 推荐某人的话题 */
	public static final String RECOMMENDED = "3|8";
	
	/*** 马甲用户替换 替换前 */
	public static String MSG_ADMIN_SIGN_REPLACED_VALUE = "3|9";
	
	/*** 马甲用户替换 替换后*/
	public static String MSG_ADMIN_NAME_REPLACED_VALUE = "3|10";
	
	/*** 管理员警告用户*/
	public static String MSG_ADMIN_USER_WARNED_VALUE = "3|11";
	

	/*** 管理员禁言用户*/
	public static String MSG_ADMIN_USER_NOTALKING_VALUE = "3|12";
	
}
