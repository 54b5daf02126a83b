/*
 * Names the numeric codes compared against ResponseBase.code. STATUS_* are small -1/0/1 flags, and
 * two success codes exist, 200 and 1000, which ResponseBase.isSuccess both accepts. Errors are
 * grouped by range: 100xx service, 110xx account, 120xx to 122xx content, photo and reblog, 130xx
 * friend and follow limits, with a few outliers such as 14002, 25003 and 44432.
 */
package com.l99.utils;

public final class ResponseCode {
	/**
	 * Declared as byte unlike its siblings; -1 widens to int -1 when compared with an int code.
	 */
	public static final byte STATUS_EXCEPTION = -1;
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;
    /**
     * ResponseGift narrows success to NYX_CODE_SUCCESS only, so 200 means success for a
     * ResponseBase but not for a gift reply.
     */
    public static final int CODE_SUCCESS = 200;
    public static final int NYX_CODE_SUCCESS = 1000;
    //service error
    public static final int SERVICE_ERROR = 10001;
    public static final int DENIAL_OF_SERVICE = 10002;
    public static final int RANDCODE_ERROR = 10003;
    public static final int NOT_FOUND = 10004;
    public static final int IP_BLOCK = 10005;
    public static final int ILLEGAL_PARAMEMETER = 10006;
    public static final int AUTHORIZATION_FAIL = 10007;
    public static final int MINIMU_VERSION = 10008;

    //account error
    public static final int LOGIN_FAIL = 11001;
    public static final int ACCOUNT_NOT_FOUND = 11002;
    public static final int ACCOUNT_NOT_VERIFICATION= 11003;
    public static final int ACCOUNT_IS_BLOCK = 11004;
    public static final int ACCOUNT_IS_PRIVATE = 11005;
    public static final int ACCOUNT_IS_FRIEND = 11006;
    public static final int NAME_ERROR = 11011;
    public static final int EMAIL_ERROR = 11012;
    public static final int MOBILE_ERROR = 11013;
    public static final int PASSWORD_ERROR = 11014;
    public static final int EMAIL_EXIST = 11015;
    public static final int MOBILE_EXIST = 11016;
    public static final int CONFIRMED = 11017;
    public static final int VALIDATE_SHORT_TIME = 11018;
    public static final int NOT_ALLOW_REGISTER = 11022;

	/**
	 * A different value from ACCOUNT_IS_BLOCK (11004); a check against one will not match the
	 * other.
	 */
	public static final int ACCOUNT_IS_BLOCKED = 11024;

    //data error
    public static final int PINLUN_FAIL = 12000;
    public static final int DATA_BLOCK = 12001;
    public static final int SENSITIVE_INFO = 12002;
    public static final int PUBLISH_FAIL = 12003;
    public static final int SENSITIVE_INFO_PUBLISH = 12004;
    public static final int NOT_ALLOW_NULL = 12005;


    //图片资源
    public static final int INVALID_PHOTO = 12101;
    public static final int PHOTO_NUM_MAX = 12102;
    public static final int PHOTO_SIZE_MAX = 12103;
    public static final int PHOTO_SIZE_MIN = 12104;

    //评论包含敏感词
    public static final int CONTAIN_SENSITIVE_INFO = 12010;

    //转载
    public static final int  REBLOG_PRIVATE = 12201;
    public static final int  REBLOG_FRIEND = 12202;
    public static final int  REBLOG_REPEAT = 12203;
    /**余额不足，停喂*/
	public static final int HAVE_NO_MONEY = 14002;
	/**机构控制弹框*/
	public static final int DIALOG_JIGOU = 44432;
	/**
	 * Shares the 130xx range with the friend and follow limit codes below.
	 */
	public static final int UNFOLLOW_L99 = 13005;
	/** 无头像添加好友 */
	public static final  int ADD_FRIEND_NO_AVATAR = 13001;
	/** 无头像添加关注*/
	public static final  int ADD_FOLLOW_NO_AVATAR = 13003;
	/**添加好友超出限制*/
	public static final int FRIEND_MAX = 13002;
	/**添加关注超出限制*/
	public static final int FOLLOW_MAX = 13004;


	/**已被拉黑*/
	public static final int HAS_BEEN_BLACKED = 25003;

}
