/*
 * Declares the integer status and error codes as constants, grouped by comment: 100xx common,
 * 110xx account and register, 120xx to 122xx data, photo and re-blog, and 130xx friend and follow.
 * No code here maps or checks them.
 */
package com.l99.dovebox.common.httpclient;

public final class ResponseCode {
	// Server Status Code
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_FAIL = 0;
	
	// Common Status Code
	public static final int CODE_SUCCESS = 200;
	public static final int SUCCESSFUL = 1000;
	public static final int SERVICE_ERROR = 10001;
	public static final int DENIAL_OF_SERVICE = 10002;
	public static final int RANDCODE_ERROR = 10003;
	public static final int NOT_FOUND = 10004;
	public static final int IP_BLOCK = 10005;
	public static final int ILLEGAL_PARAMEMETER = 10006;
	public static final int AUTHORIZATION_FAIL = 10007;
	public static final int MINIMU_VERSION = 10008;

	// Account
	public static final int LOGIN_FAIL = 11001;
	public static final int ACCOUNT_NOT_FOUND = 11002; // user does not exist
	public static final int ACCOUNT_NOT_VERIFICATION = 11003;
	public static final int ACCOUNT_IS_BLOCK = 11004;
	public static final int ACCOUNT_IS_PRIVATE = 11005;
	public static final int ACCOUNT_IS_FRIEND = 11006;
    /**
     * This value is in the 100xx block of the common codes, not the 110xx account block around it,
     * so its group cannot be read from the number.
     */
    public static final int ACCOUNT_FREQUENT_VERIFICATION = 10031;
	
	// Register
	public static final int NAME_ERROR = 11011;
	public static final int EMAIL_ERROR = 11012;
	public static final int MOBILE_ERROR = 11013;
	public static final int PASSWORD_ERROR = 11014;
	public static final int EMAIL_EXIST = 11015;
	public static final int MOBILE_EXIST = 11016;
	public static final int CONFIRMED = 11017;
	public static final int VALIDATE_SHORT_TIME = 11018;
	
	// Data
	public static final int DATA_BLOCK = 12001;
	public static final int SENSITIVE_INFO = 12002;
	
	// Photo
	public static final int INVALID_PHOTO = 12101;
	public static final int PHOTO_NUM_MAX = 12102;
	public static final int PHOTO_SIZE_MAX= 12103;
	public static final int PHOTO_SIZE_MIN = 12104;
	
	//re-blog
	public static final int REBLOG_PRIVATE = 12201;
	public static final int REBLOG_FRIEND = 12202;
	public static final int REBLOG_REPEAT = 12203;
	
	// Friend and follow
	public static final int ADD_FRIEND_NO_AVATAR = 13001;
	public static final int FRIEND_MAX = 13002;
	public static final int ADD_FOLLOW_NO_AVATAR = 13003;
	public static final int FOLLOW_MAX = 13004;
	public static final int UNFOLLOW_L99 = 13005;

	
	/**
	 * This value is outside every grouped range above.
	 */
	public static final int DIALOG_JIGOU = 44432;
}
