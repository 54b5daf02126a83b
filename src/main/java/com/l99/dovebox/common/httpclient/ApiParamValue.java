/*
 * Fixed request parameter values. LIMIT and LIMIT2 are page sizes kept as strings. FRIEND_COUNT
 * and COUNT are ints, and the coin-log type codes are longs. JSON names a format.
 */
package com.l99.dovebox.common.httpclient;

public class ApiParamValue {
	public static final String	LIMIT				= "20";

    //金币日志
    public static final int COUNT = 19;        // 全部

	/**
	 * The long codes are distinct values from 1 to 15 plus 21, listed out of order, so a new code
	 * must be checked against all of them.
	 */
	public static final long EARN = 8;          // 所有的赚钱行为

    public static final long FREEZE = 2;

    public static final long EXCHANGE_RMB = 15;
    public static final long OTHER = 9;         // other里面产生的值是购买头像活动产生的活动

    public static final long MALLSETTLE = 14;   // 商城退货结算
    public static final long MALLEVENT = 13;    // 商城活动
    public static final long MALLRETURN = 12;   // 商城物品退回
    public static final long EXCHANGE = 4;      // 兑换金币

    public static final long BH_BUY_GIFT = 21;
    public static final long MALLPURCHASE = 11; // 商城购物

    public static final long PURCHASEPK = 7;    // "购买PK道具"
    public static final long PURCHASE = 6;      // "购买道具
    public static final long PAYMENT = 3;       // 付款
    public static final long PURCHASEAVATAR = 5;// 购买头像
    public static final long RECHARGEUSER = 10; // 直接充值给用户
    public static final long RECHARGE = 1;

	public static final String LIMIT2			= "18";

	public static final int FRIEND_COUNT = 999;
	public static final String JSON = "json";
}
