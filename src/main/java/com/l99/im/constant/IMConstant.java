/*
 * Shared constants for the IM module: integer result codes for registration and general
 * operations, the action strings for the service and its broadcasts, the XMPP service name and a
 * timestamp pattern.
 */
package com.l99.im.constant;

public class IMConstant {
	public  static  final int REGISTER_SECCESS = 0;
	public  static  final int REGISTER_FAIL = 1;
	public  static  final int USER_EXIST = 2;
	public  static  final int SERVER_NO_RESULT = 3;
	public  static  final int SERVICE_EXCEPTION = 1000;
	public  static  final String FRIEND_REQUEST = "好友请求";
	public  static  final String REQUEST_FRIEND_TO_YOU = "申请加您为好友";
	/**
	 * Date pattern with millisecond precision (SSS), in SimpleDateFormat form.
	 */
	public  static  final String MS_FORMART = "yyyy-MM-dd HH:mm:ss SSS";
	public  static  final String ACITON_IM_SERVICE = "com.im.service";
	public  static  final String ACTION_IM_BROADCAST_RECEIVER = "com.im.broadcast.receiver";

	public static final  String ACTION_IM_CHAT_MESSAGE      = "com.l99.im.chat.message";
	public static final  String ACTION_IM_GROUPCHAT_MESSAGE = "com.l99.im.groupchat.message";
	public static final  String ACTION_ADD_FRIEND_REQUEST   = "com.l99.im.add.friend.request";
	public static final  String ACTION_NOTIFICATION_MESSAGE  = "com.l99.im.notification.message";
	public static final  String ACTION_TEXT_MESSAGE          = "com.l99.im.text.message";
	public static final String XMPP_SERVICE_NAME            = "192.168.66.245";

	/**
	 * SUCCESS and FAIL reuse the values 0 and 1 that REGISTER_SECCESS and REGISTER_FAIL also hold,
	 * so a code alone does not show which set it came from.
	 */
	public static final  int SUCCESS  =0;
	public static final  int FAIL  =1;
	public static final  int INVALID_FILE = -1011;
	public static final  boolean IS_AVAILABLE = true;
}
