package com.youzan.sdk;

/**
 * 用于同有赞提供的js进行数据交互接口定义
 * 实现以下接口的相关操作是必须的。
 */
public interface YouzanJsHandler {

    /**
     * js页面准备完毕后确定app与js通信状态
     * 此方法被调用后app端需要向js主动推送数据，推送操作参考：YouzanJsHelper.setWebReady()
     */
    void onWebReady();

    /**
     * app至js获取分享数据，调用方法参考：YouzanJsHelper.sharePage()
     */
    void onGetShareData(YouzanShareData shareData);

    /**
     * app至js推送登录用户信息，调用方法参考：YouzanJsHelper.passUserInfoToJs()
     */
    void onCheckUserInfo();

    /**
     * js请求微信支付操作，在获取到预支付信息后至js推送微信支付信息
     */
    void onRequestWXPay(YouzanPrePayData prePayData);
}
