// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk.api.share.BaseResponse), which no registry serves.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
