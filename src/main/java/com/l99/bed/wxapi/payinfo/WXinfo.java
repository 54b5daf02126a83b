package com.l99.bed.wxapi.payinfo;

import java.io.Serializable;

/**
 * 微信支付下单的返回值（订单的 weixin 字段）：拉起微信支付时交给 WeixinPayActivity 的预支付单号、
 * 随机串、签名和时间戳。
 */
public class WXinfo implements Serializable {

    private String prepayid;
    private String noncestr;
    private String sign;
    private String timestamp;

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
