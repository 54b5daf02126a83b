package com.l99.bed.wxapi.payinfo;

import java.io.Serializable;

/**
 * WeChat prepay data the server returns with a new order (data.weixin): the prepay id, nonce,
 * signature and timestamp that WeixinPayActivity puts into the PayReq.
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
