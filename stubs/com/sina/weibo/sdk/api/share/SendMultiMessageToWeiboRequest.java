// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest), which no
// registry serves.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
