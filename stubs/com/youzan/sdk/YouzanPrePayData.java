// Stand-in for the Youzan mall SDK (com.youzan.sdk.YouzanPrePayData), which no registry serves: the WeChat prepay
// answer of the Youzan open API.
package com.youzan.sdk;

/**
 * Holds eight prepay strings as plain fields, each read and written by its own getter and setter
 * with no checks; all stay null until set.
 */
public class YouzanPrePayData {
    private String appId;
    private String nonceStr;
    private String packageInfo;
    private String partnerId;
    private String prepayId;
    private String timeStamp;
    private String sign;
    private String orderResultUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderResultUrl() {
        return orderResultUrl;
    }

    public void setOrderResultUrl(String orderResultUrl) {
        this.orderResultUrl = orderResultUrl;
    }
}
