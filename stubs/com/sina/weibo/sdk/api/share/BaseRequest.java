// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk.api.share.BaseRequest), which no registry serves.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
