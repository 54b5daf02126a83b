package com.l99.nyx.data;

/**
 * 支付渠道，创建充值订单时作为渠道号发给服务器。
 */
public class PayType {
    /** 微信支付 */
    public static final int WEIXIN = 5;
    /** 支付宝快捷支付 */
    public static final int ALIPAY_FAST = 12;
    /** 银联手机支付 */
    public static final int MOBILE_UNIONPAY = 41;
}
